/*
 * Adapts RegisterActivity to RxJava's Consumer, so a successful registration response is passed to
 * activity.onRegisterResult. It keeps the activity in a final field for as long as the
 * subscription holds this consumer.
 */
package cn.com.jalnenor.azdome.test;

import cn.com.jalnenor.azdome.test.model.ApiPhoneModel;

import io.reactivex.functions.Consumer;

/** Bind {@link RegisterActivity#onRegisterResult(ApiPhoneModel)} */
public final class RegisterResultConsumer implements Consumer<ApiPhoneModel> {

    public final RegisterActivity activity;

    public RegisterResultConsumer(RegisterActivity activity) {
        this.activity = activity;
    }


    @Override
    public final void accept(ApiPhoneModel value) {
        activity.onRegisterResult(value);
    }
}
