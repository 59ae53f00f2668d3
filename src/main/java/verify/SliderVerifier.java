package verify;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import c40.VerifyManager;

import com.didichuxing.security.hmverify.slider.HMSliderVerifyParam;

/**
 * Static entry point that forwards each call to the slider check, c40.VerifyManager, unchanged.
 */
public class SliderVerifier {

   public static void startVerify(HMSliderVerifyParam param, @Nullable slider.VerifyCallback callback){
      VerifyManager.startVerify(param,callback);
   }

   public static void prefetch(HMSliderVerifyParam param){
      VerifyManager.prefetchToken(param);
   }

   public static void init(@NonNull Context context){
      VerifyManager.init(context);
   }
}
