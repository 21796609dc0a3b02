/*
 * Holds built-in per-package settings as JSON object text, keyed by Android package name. Every
 * entry is built once in the constructor with String.format, using keys looked up in
 * AppConfig.labels. A caller gets a package's rule text with get and receives null for packages
 * not listed.
 */
package app.listeners;

import com.whatsbug.litiaotiao.MainActivity;

import java.util.HashMap;

// Built-in rule JSON per app, keyed by package name.
public class SkipRuleMap extends HashMap<String, String> {
    /**
     * Formats all entries eagerly, so later changes to AppConfig.labels do not change strings
     * already stored.
     */
    public SkipRuleMap(MainActivity mainActivity) {
        super();
        // If a label is missing, get returns null and String.format writes the literal key "null"
        // into the JSON.
        HashMap<String, String> labels = AppConfig.labels;
        // %b renders the boolean as true, giving text such as {"<label>":true}.
        put("com.tencent.mm", String.format("{\"%s\":%b}", labels.get("某个APP是否开启服务"), true));
        // Three numeric settings in one object. With labels A, B and C it produces
        // {"A":1,"B":1,"C":128}. The same pattern repeats for the next eight packages.
        put("com.huawei.hwvplayer.youku", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.hwireader", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.android.mediacenter", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.android.thememanager", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.music", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.himovie", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.android.FMRadio", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.health", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        put("com.huawei.browser", String.format("{\"%s\":%d,\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 1, labels.get("延迟点击"), 128));
        // Same keys as above, but without the third setting and with 2 for the second value.
        put("com.sina.weibo", String.format("{\"%s\":%d,\"%s\":%d}", labels.get("点击方式"), 1, labels.get("点击次数"), 2));
        put("com.dongqiudi.news", String.format("{\"%s\":%d}", labels.get("点击方式"), 1));
        put("com.drcuiyutao.babyhealth", String.format("{\"%s\":%d}", labels.get("点击方式"), 1));
        put("com.guilinbank.mobilebank", String.format("{\"%s\":%d}", labels.get("点击方式"), 1));
        // A value of 0 for "点击方式" instead of the 1 used above.
        put("com.caing.news", String.format("{\"%s\":%d}", labels.get("点击方式"), 0));
        put("com.citywithincity.ecard", String.format("{\"%s\":%d}", labels.get("点击方式"), 0));
        put("info.red.virtual", String.format("{\"%s\":%d}", labels.get("点击方式"), 0));
        put("com.ygkj.chelaile.standard", String.format("{\"%s\":%d}", labels.get("点击方式"), 0));
        // Entries keyed by "遍历方式" take the value 1, except the one below, which takes 2.
        put("com.zuoyou.center", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("gov.pianzong.androidnga", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("com.dmzj.manhua", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("com.yyhd.joke", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("top.onepix.timeblock", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("com.flyersoft.seekbooks", String.format("{\"%s\":%d}", labels.get("遍历方式"), 1));
        put("tech.caicheng.judourili", String.format("{\"%s\":%d}", labels.get("遍历方式"), 2));
        // Single-setting entries for "延迟点击" use either 128 or 512.
        put("com.example.mposstandard", String.format("{\"%s\":%d}", labels.get("延迟点击"), 128));
        put("com.fengshows.video", String.format("{\"%s\":%d}", labels.get("延迟点击"), 512));
        put("com.sina.heimao", String.format("{\"%s\":%d}", labels.get("延迟点击"), 512));
        put("com.taptap", String.format("{\"%s\":%d}", labels.get("延迟点击"), 512));
        put("com.leoao.fitness", String.format("{\"%s\":%d}", labels.get("点击次数"), 1));
        // %s inserts the bracketed text verbatim and unquoted, for example {"A":2,"B":[jump_btn]}.
        put("com.jsmcc", String.format("{\"%s\":%d,\"%s\":%s}", labels.get("点击次数"), 2, labels.get("关键字"), "[jump_btn]"));
        // These four packages set "智能查询" to true, while some later entries set it to false.
        put("com.tencent.radio", String.format("{\"%s\":%b}", labels.get("智能查询"), true));
        put("com.jjwxc.reader", String.format("{\"%s\":%b}", labels.get("智能查询"), true));
        put("com.nfyg.hsbb", String.format("{\"%s\":%b}", labels.get("智能查询"), true));
        put("com.qq.qcloud", String.format("{\"%s\":%b}", labels.get("智能查询"), true));
        // Only this key is given, set to false; "智能取消任务" appears again below, combined with a
        // keyword.
        put("com.handsgo.jiakao.android", String.format("{\"%s\":%b}", labels.get("智能取消任务"), false));
        // Combines a "节点黑名单" list, inserted unquoted, with a boolean. With labels A and B it
        // produces {"A":[fl_skip_wrong],"B":false}.
        put("com.MobileTicket", String.format("{\"%s\":%s,\"%s\":%b}", labels.get("节点黑名单"), "[fl_skip_wrong]", labels.get("智能查询"), false));
        // Each "节点黑名单" entry from here on holds one bracketed name, written verbatim into the
        // JSON.
        put("com.miui.systemAdSolution", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[view_skip_button_nearby]"));
        put("com.iflytek.vflynote", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skip_tips_ap]"));
        put("com.qq.reader", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[btn_splash_skip]"));
        put("com.wochacha", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skipView]"));
        put("com.pl.getaway.getaway", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skip]"));
        put("com.kapp.youtube.final", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skip]"));
        put("com.ct.client", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[bt_skip]"));
        put("com.youdao.dict", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[ad_skip]"));
        put("com.dianshijia.tvlive", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[splash_countdown]"));
        put("com.cubic.autohome", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skip_layout]"));
        put("com.chebada", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skipGroup]"));
        put("com.jdd.motorfans", String.format("{\"%s\":%s}", labels.get("节点黑名单"), "[skip_parent_view]"));
        // "关键字" lists are bracketed text, inserted as is. The lists may hold Chinese words or
        // other names.
        put("com.lanjiyin.lanjiyin", String.format("{\"%s\":%s}", labels.get("关键字"), "[剩余]"));
        put("com.taobao.litetao", String.format("{\"%s\":%s,\"%s\":%b}", labels.get("关键字"), "[还剩]", labels.get("智能查询"), false));
        put("com.sjhl.visionlive", String.format("{\"%s\":%s}", labels.get("关键字"), "[splash_adv_ship]"));
        put("com.nineteenlou.nineteenlou", String.format("{\"%s\":%s}", labels.get("关键字"), "[jump]"));
        put("com.zhaopin.social", String.format("{\"%s\":%s}", labels.get("关键字"), "[cdp_view]"));
        // The comma inside the brackets is kept as written, so the list holds two items: 关闭 and
        // 關閉.
        put("com.qihoo.browser", String.format("{\"%s\":%s}", labels.get("关键字"), "[关闭,關閉]"));
        put("me.tangke.gamecores", String.format("{\"%s\":%s}", labels.get("关键字"), "[关闭,關閉]"));
        put("com.hbrb.jiyun", String.format("{\"%s\":%s}", labels.get("关键字"), "[donut_progress]"));
        put("com.chinarainbow.tft", String.format("{\"%s\":%s}", labels.get("关键字"), "[ad_count_view]"));
        put("com.dxy.gaia", String.format("{\"%s\":%s}", labels.get("关键字"), "[iv_ad_jump_splash]"));
        put("cn.cntvnews", String.format("{\"%s\":%s}", labels.get("关键字"), "[ib_toMain]"));
        put("com.cmbchina.ccd.pluto.cmbActivity", String.format("{\"%s\":%s}", labels.get("关键字"), "[img_cancel]"));
        put("com.smile.gifmaker", String.format("{\"%s\":%s}", labels.get("关键字"), "[positive]"));
        put("com.kuaishou.nebula", String.format("{\"%s\":%s}", labels.get("关键字"), "[positive]"));
        put("com.liba.android", String.format("{\"%s\":%s}", labels.get("关键字"), "[跳转,跳轉]"));
        put("com.iflytek.inputmethod", String.format("{\"%s\":%s}", labels.get("关键字"), "[ad_cancel_relative_layout]"));
        put("com.jingcai.apps.qualitydev", String.format("{\"%s\":%s}", labels.get("关键字"), "[进入到梦]"));
        put("cn.samsclub.app", String.format("{\"%s\":%s}", labels.get("关键字"), "[advertising_tv]"));
        put("com.chan.cwallpaper", String.format("{\"%s\":%s,\"%s\":%b}", labels.get("关键字"), "[activate_button]", labels.get("智能取消任务"), false));
        // The "DOCC" value is an array of objects with "do" and "cc" arrays. With labels A and B
        // it produces {"A":[{"do":[1,2,1,3],"cc":[2,1,1,3]}],"B":[bh]}.
        put("com.wuba.zhuanzhuan", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s}],\"%s\":%s}", labels.get("DOCC"), "[1,2,1,3]", "[2,1,1,3]", labels.get("关键字"), "[bh]"));
        // A single "do"/"cc" pair, each side of five numbers.
        put("com.theotino.chinadaily", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s}]}", labels.get("DOCC"), "[1,1,1,2,3]", "[2,1,1,2,3]"));
        // Two objects in the "DOCC" array, each with its own "do" and "cc". The two "do" arrays
        // are identical here; only the "cc" arrays differ.
        put("com.tencent.mtt", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s},{\"do\":%s,\"cc\":%s}]}", labels.get("DOCC"), "[1,2,1,1,2]", "[1,1,1,1,3]", "[1,2,1,1,2]", "[1,1,1,1,2]"));
        put("com.tencent.qqmusic", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s}]}", labels.get("DOCC"), "[1,2,1,4]", "[1,1,1,2]"));
        // A "DOCC" array combined with a boolean, rendered by %b as false.
        put("com.kugou.android", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s}],\"%s\":%b}", labels.get("DOCC"), "[1,2,1,3]", "[1,1,1,3]", labels.get("智能查询"), false));
        // The "do" and "cc" arrays here are eight numbers long, and "遍历方式" is set to 1 in the same
        // object.
        put("com.UCMobile", String.format("{\"%s\":[{\"do\":%s,\"cc\":%s}],\"%s\":%d}", labels.get("DOCC"), "[1,2,1,4,1,1,2,1]", "[1,1,1,4,1,1,2,1]", labels.get("遍历方式"), 1));
        // "青少年模式" is set to true, with a "关键字" list added for some packages.
        put("com.qiyi.video.lite", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("关键字"), "[关闭,關閉]"));
        put("tv.danmaku.bili", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        put("com.qiyi.video", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("关键字"), "[关闭,關閉]"));
        put("com.hunantv.imgo.activity", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("关键字"), "[circleProgressView]"));
        put("com.youku.phone", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        put("air.tv.douyu.android", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        put("com.duowan.kiwi", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        put("com.ss.android.ugc.aweme", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        put("com.tencent.qqlive", String.format("{\"%s\":%b}", labels.get("青少年模式"), true));
        // The "弹窗规则" text is inserted exactly as written, with unquoted k and n fields, giving
        // {"A":true,"B":[{k:cover_pic,n:GLOBAL_ACTION_BACK}]}.
        put("com.myzaker.ZAKER_Phone", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("弹窗规则"), "[{k:cover_pic,n:GLOBAL_ACTION_BACK}]"));
        put("com.lucky.luckyclient", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("弹窗规则"), "[{k:首页,n:tv_skip}]"));
        // Single quotes wrap these values, which keeps the space inside '跳过 5' as part of one
        // value.
        put("com.tencent.weishi", String.format("{\"%s\":%b,\"%s\":%s}", labels.get("青少年模式"), true, labels.get("弹窗规则"), "[{k:'跳过 5',n:'跳过'}]"));
        // These entries set "过滤特定节点" to false; the last one also adds a numeric "查询时长".
        put("com.qiangqu.sjlh", String.format("{\"%s\":%b}", labels.get("过滤特定节点"), false));
        put("com.qinsilk.app", String.format("{\"%s\":%b}", labels.get("过滤特定节点"), false));
        put("com.neusoft.app.beijingdaily.phone", String.format("{\"%s\":%b}", labels.get("过滤特定节点"), false));
        put("com.generalichina.ePolicy", String.format("{\"%s\":%b}", labels.get("过滤特定节点"), false));
        // %d writes 10000 with no separators, producing {"A":false,"B":10000}.
        put("com.careate.qyi", String.format("{\"%s\":%b,\"%s\":%d}", labels.get("过滤特定节点"), false, labels.get("查询时长"), 10000));
    }
}
