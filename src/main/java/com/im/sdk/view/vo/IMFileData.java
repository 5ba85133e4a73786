/*
 * Holds a file's name, local path, download state and the StrategyVo tied to it, as a plain
 * mutable value read and changed through getters and setters.
 */
package com.im.sdk.view.vo;

import androidx.annotation.Keep;

import app.chat.DownloadState;

import kotlin.jvm.internal.DefaultConstructorMarker;

@Keep
public final class IMFileData {

    private String name;
    private String path;
    private DownloadState status;
    private StrategyVo strategyVo;

    public IMFileData(String name, String path, DownloadState status, StrategyVo strategyVo) {
        this.name = name;
        this.path = path;
        this.status = status;
        this.strategyVo = strategyVo;
    }

    // Bits of defaultsMask mark the arguments that take their default values
    public /* synthetic */ IMFileData(String name, String path, DownloadState status, StrategyVo strategyVo, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 nulls name, bit 2 nulls path and bit 4 sets status to DOWN_FAIL; strategyVo has no
        // bit and is always taken as passed, so a mask of 7 gives (null, null, DOWN_FAIL,
        // strategyVo).
        this((defaultsMask & 1) != 0 ? null : name, (defaultsMask & 2) != 0 ? null : path, (defaultsMask & 4) != 0 ? DownloadState.DOWN_FAIL : status, strategyVo);
    }

    public final String getName() {
        return this.name;
    }

    public final String getPath() {
        return this.path;
    }

    public final DownloadState getStatus() {
        return this.status;
    }

    public final StrategyVo getStrategyVo() {
        return this.strategyVo;
    }

    public final void initActionData() {
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPath(String path) {
        this.path = path;
    }

    public final void setStatus(DownloadState status) {
        this.status = status;
    }

    public final void setStrategyVo(StrategyVo strategyVo) {
        this.strategyVo = strategyVo;
    }
}
