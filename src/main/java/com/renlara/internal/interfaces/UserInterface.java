/*
 * User-facing screens and reports a channel offers: verification, personal centre, customer
 * service, the evaluation system, and game events sent with SubmitExtraDataParams.
 */
package com.renlara.internal.interfaces;

import android.app.Activity;

import com.meltevia.integrate.bean.CustomerServiceParam;
import com.meltevia.integrate.bean.SubmitExtraDataParams;

public interface UserInterface {
    void openVerify(Activity activity, String msg);

    void openPersonalCenter(Activity activity, String msg);

    void openCustomerService(Activity activity, CustomerServiceParam param);

    void openEvaluationSystem(Activity activity, String json_msg);

    void gameEvent(Activity activity, SubmitExtraDataParams param, String msg);
}
