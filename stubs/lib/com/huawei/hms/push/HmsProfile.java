// Stand-in for HMS Push's com.huawei.hms.push.HmsProfile: HMS Core is absent here, so profiles are unsupported.
package com.huawei.hms.push;

import android.content.Context;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;

public class HmsProfile {

    private HmsProfile() {
    }

    public static HmsProfile getInstance(Context context) {
        return new HmsProfile();
    }

    public boolean isSupportProfile() {
        return false;
    }

    public Task<Void> addProfile(int type, String profileId) {
        return new Task<>(new ApiException("HMS Core 不可用"));
    }

    public Task<Void> deleteProfile(String profileId) {
        return new Task<>(new ApiException("HMS Core 不可用"));
    }
}
