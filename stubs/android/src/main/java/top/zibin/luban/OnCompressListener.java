package top.zibin.luban;

import java.io.File;

/** Stand-in for Luban's compression callbacks (top.zibin:Luban is not served). */
public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
