/*
 * Callback that reports completion with an integer code.
 */
package com.meldatia.meldatia.map.util;

public interface ICallBack {
    void onCompleted(int code);
}
