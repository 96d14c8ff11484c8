package dramero.github.io.trendingreader.bean.bmobBean;

import cn.bmob.v3.BmobObject;

/**
 * A recommendation stored through Bmob; the index list shows a fixed row for each one.
 */
public class RecommendBean extends BmobObject {
}
