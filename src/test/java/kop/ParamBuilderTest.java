package kop;

import static org.junit.Assert.assertEquals;

import d50.GatewayConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

/**
 * The gateway's request builder (nothing in the tree builds a gateway request yet): the sign is the
 * MD5 of the gateway config's app secret, every body and common parameter as key and value in key
 * order, and the secret again; empty values count as "-1"; the query string carries the common
 * parameters and the sign.
 */
@RunWith(RobolectricTestRunner.class)
public class ParamBuilderTest {

    @After
    public void resetSecret() {
        GatewayConfig.setAppSecret("");
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    @Test
    public void signsAllParamsInKeyOrderBetweenTheSecretAndPutsTheSignInTheQuery() throws Exception {
        GatewayConfig.setAppSecret("s3cr3t");
        ParamBuilder builder = new ParamBuilder();
        builder.addParam("b", "2");
        builder.addParam("a", "");
        builder.addParam("", "dropped");
        builder.addCommonParam(ParamBuilder.TTID, null);
        builder.addCommonParam(ParamBuilder.API_NAME, "kop.time");

        String query = builder.buildQueryString();

        String sign = md5("s3cr3t" + "a-1" + "apikop.time" + "b2" + "ttid-1" + "s3cr3t");
        assertEquals("api=kop.time&sign=" + sign + "&ttid=-1", query);
    }

    public static class Body {
        public static String shared = "static";
        public int count = 5;
        public String name = "a b";
        public String missing;
        private String hidden = "private";
    }

    @Test
    public void aBodyGivesItsPublicInstanceFieldsThatHoldAValue() {
        Map<String, String> map = ParamBuilder.toMap(new Body());
        assertEquals("{count=5, name=a b}", map.toString());
        assertEquals("", new ParamBuilder().buildQueryString());
    }
}
