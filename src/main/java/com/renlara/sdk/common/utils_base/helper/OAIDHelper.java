/*
 * Fetches the device OAID through MdidSdkHelper and reports it back asynchronously. getDeviceIds
 * starts the SDK with this object as its IIdentifierListener and records unsupported status for
 * certain return codes. OnSupport later receives the IdSupplier, stores the support flag and hands
 * the OAID to the AppIdsUpdater given at construction.
 */
package com.renlara.sdk.common.utils_base.helper;

import android.content.Context;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.renlara.sdk.common.utils_base.utils.DeviceUtil;
import com.renlara.sdk.common.utils_base.utils.LogUtils;

public class OAIDHelper implements IIdentifierListener {
    public OAIDHelper(OAIDHelper.AppIdsUpdater listener) {
        this._listener = listener;
    }

    public void getDeviceIds(Context context) {
        System.currentTimeMillis();
        int code = this.CallFromReflect(context);
        System.currentTimeMillis();

        // Each of these five return codes marks OAID as unsupported and passes the code along; any
        // other value leaves DeviceUtil unchanged here and relies on OnSupport.
        if (code == 1008612) {
            DeviceUtil.setIsSupportOaid(false, code);
        } else if (code == 1008613) {
            DeviceUtil.setIsSupportOaid(false, code);
        } else if (code == 1008611) {
            DeviceUtil.setIsSupportOaid(false, code);
        } else if (code == 1008614) {
            DeviceUtil.setIsSupportOaid(false, code);
        } else if (code == 1008615) {
            DeviceUtil.setIsSupportOaid(false, code);
        }
        LogUtils.d("return value: " + code);
    }

    private int CallFromReflect(Context context) {
        // Registers this instance as the listener, so the identifier arrives later through
        // OnSupport rather than in the return value.
        return MdidSdkHelper.InitSdk(context, true, this);
    }


    @Override
    public void OnSupport(boolean isSupport, IdSupplier idSupplier) {
        // A null supplier ends the callback early, so neither the support flag nor the listener is
        // updated.
        if (idSupplier == null) {
            return;
        }
        String oaid = idSupplier.getOAID();
        DeviceUtil.setIsSupportOaid(isSupport);
        LogUtils.d("oaid:" + oaid);
        if (this._listener != null) {
            this._listener.OnIdsAvalid(oaid);
        }
    }

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid);
    }

    private final AppIdsUpdater _listener;
}
