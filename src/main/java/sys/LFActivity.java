package sys;

// 界面基类，广告与统计来自 LFAdActivity
public class LFActivity extends LFAdActivity {
}
