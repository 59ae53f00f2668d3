package verify;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import slider.SliderVerifyHelper;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

/**
 * Static entry point that forwards each call to SliderVerifyHelper unchanged.
 */
public class SliderVerifier {

   public static void startVerify(HMSliderVerifyParam param, @Nullable verifycallback.SliderVerifyCallback callback){
      SliderVerifyHelper.startVerify(param,callback);
   }

   public static void prefetch(HMSliderVerifyParam param){
      SliderVerifyHelper.prefetchToken(param);
   }

   public static void init(@NonNull Context context){
      SliderVerifyHelper.init(context);
   }
}
