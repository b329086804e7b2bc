/*
 * Shows details of a caught error passed in the Intent (type, message and stack trace), with
 * buttons to copy, to take the primary action, and to expand the trace. onCreate replaces missing
 * values with placeholder text and labels the primary button according to whether the error is
 * critical. updateStackTraceView redraws the trace according to expanded, which starts as false. A
 * critical error also blocks the back button, so the user has to leave through the primary action.
 */
package moye.sine.market.newui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.material.card.MaterialCardView;

import moye.sine.market.R;

import unnamed.MineTouchListener;
import unnamed.TopBarActivity;
import unnamed.CrashReportClickListener;
import unnamed.MarketBase;

public class CrashReportActivity extends TopBarActivity {

    public static final int DEFAULT_STATE = 0x0;
    public String errorType = "";
    public String errorMessage = "";
    public String stackTrace = "";
    public boolean expanded = false;
    /**
     * Defaults to true, and the extra also falls back to true when it is missing, so an error of
     * unknown severity is treated as fatal.
     */
    public boolean isCritical = true; // 是否为致命错误

    public TextView errorTypeView;
    public TextView errorMessageView;
    public TextView stackTraceView;
    public TextView showFullStackText;
    public MaterialCardView showFullStackCard;
    public MaterialCardView copyCard;
    public MaterialCardView primaryActionCard;
    public TextView primaryActionText;
    
    @Override
    public final void onBackPressed() {
        // 如果是致命错误，不允许返回，必须选择重启或退出
        if (isCritical) {
            // Back is blocked while the error is critical; a toast asks the user to press the
            // restart button instead.
            MarketBase.showToast(DEFAULT_STATE, this, "请点击重启应用按钮");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newui_activity_crash_report);

        // 初始化视图
        errorTypeView = (TextView) findViewById(R.id.error_type);
        errorMessageView = (TextView) findViewById(R.id.error_message);
        stackTraceView = (TextView) findViewById(R.id.stack_trace);
        showFullStackText = (TextView) findViewById(R.id.show_full_stack_text);
        showFullStackCard = (MaterialCardView) findViewById(R.id.show_full_stack);
        copyCard = (MaterialCardView) findViewById(R.id.copy_btn);
        primaryActionCard = (MaterialCardView) findViewById(R.id.primary_action_btn);
        primaryActionText = (TextView) findViewById(R.id.primary_action_text);

        // 获取错误数据
        Intent intent = getIntent();
        // If there is no Intent, the fields keep their empty-string defaults and the text views
        // stay as inflated, but the buttons are still wired below.
        if (intent != null) {
            errorType = intent.getStringExtra("error_type");
            errorMessage = intent.getStringExtra("error_message");
            stackTrace = intent.getStringExtra("stack_trace");
            isCritical = intent.getBooleanExtra("is_critical", true);
            
            // 设置默认值防止空异常
            if (errorType == null || errorType.isEmpty()) {
                errorType = "未知错误";
            }
            if (errorMessage == null || errorMessage.isEmpty()) {
                errorMessage = "无详细信息";
            }
            if (stackTrace == null || stackTrace.isEmpty()) {
                stackTrace = "无堆栈信息";
            }

            // 显示错误类型和消息
            errorTypeView.setText(errorType);
            errorMessageView.setText(errorMessage);
            
            // 根据错误类型设置按钮文本
            if (isCritical) {
                // A critical error offers restart and any other error offers exit; both go through
                // the same listener with code 1.
                primaryActionText.setText("重启应用");
            } else {
                primaryActionText.setText("退出");
            }

            updateStackTraceView();
        }

        // 设置复制按钮触摸监听和点击事件
        copyCard.setOnTouchListener(new MineTouchListener());
        // Codes 0, 1 and 2 tell the copy, primary-action and expand cards apart within the shared
        // listener class.
        copyCard.setOnClickListener(new CrashReportClickListener(this, 0x0));

        // 设置主操作按钮触摸监听和点击事件
        primaryActionCard.setOnTouchListener(new MineTouchListener());
        primaryActionCard.setOnClickListener(new CrashReportClickListener(this, 0x1));

        // 设置展开/收起按钮触摸监听和点击事件
        showFullStackCard.setOnTouchListener(new MineTouchListener());
        showFullStackCard.setOnClickListener(new CrashReportClickListener(this, 0x2));
    }

    /**
     * 更新堆栈信息显示
     */
    public final void updateStackTraceView() {
        // Collapsed, the trace is capped at 20 lines; expanded, Integer.MAX_VALUE removes the cap.
        // The full text is set in both cases, and only the visible line count and the button label
        // change.
        if (expanded) {
            stackTraceView.setMaxLines(Integer.MAX_VALUE);
            stackTraceView.setText(stackTrace);
            showFullStackText.setText("收起堆栈");
        } else {
            stackTraceView.setMaxLines(20);
            stackTraceView.setText(stackTrace);
            showFullStackText.setText("查看完整堆栈");
        }
    }
}
