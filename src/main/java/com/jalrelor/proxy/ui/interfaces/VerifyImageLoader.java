/*
 * Fetches a verification image from the account API as a Bitmap and shows it in the given
 * ImageView when the request succeeds; errors leave the view unchanged.
 */
package com.jalrelor.proxy.ui.interfaces;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.BitmapCallback;
import com.jalrelor.proxy.AppContext;

import okhttp3.Call;
import okhttp3.Response;

public class VerifyImageLoader {

    public static void loadVerifyImage(final ImageView imageView) {
        // The tag "verify" lets a pending fetch be cancelled by tag. The callback holds the
        // ImageView until the reply arrives.
        OkGo.<Bitmap>post(AppContext.getInstance().getApiUrl() + "account/verify").tag("verify")//
                .execute(new BitmapCallback() {
                    @Override
                    public void onSuccess(Bitmap bitmap, Call call, Response response) {
                        handleBitmap(bitmap, call, response);
                    }

                    public void handleBitmap(Bitmap bitmap, Call call, Response response) {
                        imageView.setImageBitmap(bitmap);
                    }
                });
    }
}
