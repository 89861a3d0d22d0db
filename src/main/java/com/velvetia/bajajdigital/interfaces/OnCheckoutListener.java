/*
 * Callback reporting a checkout change with a branch id and a Bundle.
 */
package com.velvetia.bajajdigital.interfaces;

import android.os.Bundle;

public interface OnCheckoutListener {

    void onChange(int branchId, Bundle bundle);
}
