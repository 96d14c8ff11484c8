/*
 * Describes an app release stored through Bmob. It holds an integer version code and the APK file
 * as a BmobFile, each with its own getter and setter.
 */
package dramero.github.io.trendingreader.bean;

import cn.bmob.v3.BmobObject;
import cn.bmob.v3.datatype.BmobFile;

public class Update extends BmobObject {
    int currentVersionCode;
    BmobFile apkFile;

    /**
     * Both values are stored exactly as passed in, with no check on the version code or the file.
     */
    public Update(int currentVersionCode, BmobFile apkFile) {
        this.currentVersionCode = currentVersionCode;
        this.apkFile = apkFile;
    }

    public int getCurrentVersionCode() {
        return currentVersionCode;
    }

    public void setCurrentVersionCode(int currentVersionCode) {
        this.currentVersionCode = currentVersionCode;
    }

    public BmobFile getApkFile() {
        return apkFile;
    }

    public void setApkFile(BmobFile apkFile) {
        this.apkFile = apkFile;
    }

}
