/*
 * Shows a connection-failure screen whose title, message, instruction columns and buttons are
 * chosen by the integer extra "etype". onCreate binds the views and the button listeners first,
 * then sets up one of five layouts for the values 0 to 4. Any other value, including a missing
 * extra, logs and returns, leaving the layout as inflated. Pressing back resets the display state
 * through close.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;

public class UnableToConnectActivity extends BaseActivity
{
    public TextView messageText;
    public Button retryButton;
    public Button rescanButton;
    public Button moreInfoButton;
    public Button resetInstructionButton;
    public Button closeButton;
    /**
     * Four column containers, matched by index with columnTexts; showColumns relies on the two
     * arrays lining up.
     */
    public LinearLayout[] columns;
    public TextView[] columnTexts;

    /**
     * Hides all four columns, then shows and fills the first n for n text ids, so two ids show
     * col1 and col2. col_text may hold at most four ids, and null leaves every column hidden.
     */
    private void showColumns(int[] col_text)
    {
        for(LinearLayout column:columns)
        {
            column.setVisibility(View.GONE);
        }

        if(col_text!=null)
        {
            int count = col_text.length;
            for(int index = 0; index< count; index++)
            {
                columns[index].setVisibility(View.VISIBLE);
                columnTexts[index].setText(col_text[index]);
            }
        }

    }

    public final void close()
    {
        AppHelper.resetDisplayState(this);
    }

    /**
     * Runs the default back handling first, then resets the display state.
     */
    public void onBackPressed()
    {
        super.onBackPressed();
        close();
    }

    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.finaldstv_unabletoconnect_layout);
        Intent retryIntent = getIntent();
        // -1 when the extra is missing, which falls into the default branch.
        int noConnType = retryIntent.getIntExtra("etype", -1);
        messageText = (TextView)findViewById(R.id.message);
        retryButton = (Button)findViewById(R.id.retryButton);
        rescanButton = (Button)findViewById(R.id.rescanButton);
        moreInfoButton = (Button)findViewById(R.id.moreInformationButton);
        resetInstructionButton = (Button)findViewById(R.id.resetInstructionButton);
        closeButton = (Button)findViewById(R.id.closeButton);
        columns = new LinearLayout[]
                {
                        (LinearLayout)findViewById(R.id.col1), (LinearLayout)findViewById(R.id.col2),
                        (LinearLayout)findViewById(R.id.col3), (LinearLayout)findViewById(R.id.col4)
                };
        columnTexts = new TextView[]
                {
                        (TextView)findViewById(R.id.col1_text), (TextView)findViewById(R.id.col2_text),
                        (TextView)findViewById(R.id.col3_text), (TextView)findViewById(R.id.col4_text)
                };
        retryButton.setOnClickListener(new WifiConnectClickListener(this));
        rescanButton.setOnClickListener(new SearchDriftaClickListener(this));
        moreInfoButton.setOnClickListener(new PrimaryInstallClickListener(this));
        resetInstructionButton.setOnClickListener(new SecondaryInstallClickListener(this));
        closeButton.setOnClickListener(new ResetClickListener(this));

        switch(noConnType)
        {
            // Unknown types log and return before any text or visibility is set, so the inflated
            // layout stays as it is.
            default:
                com.fenlavo.tivit.core.ErrorLog.logStop();
                return;
            // Full troubleshooting view: message, four columns, and retry, rescan and more-info
            // buttons.
            case 0:
                setTitle(R.string.title_unabletoconnect);
                messageText.setText(R.string.unable_to_connect_message);
                int col_btn_text[] = {
                        R.string.unable_to_connect_message_col1,
                        R.string.unable_to_connect_message_col2,
                        R.string.unable_to_connect_message_col3,
                        R.string.unable_to_connect_message_col4
                };
                showColumns(col_btn_text);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setEnabled(true);
                rescanButton.setVisibility(View.VISIBLE);
                rescanButton.setEnabled(true);
                moreInfoButton.setVisibility(View.VISIBLE);
                moreInfoButton.setEnabled(true);
                resetInstructionButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                break;
            // The message is hidden and two columns are shown; there is no retry, only rescan and
            // more info.
            case 1:
                setTitle(R.string.title_unabletofind);
                messageText.setVisibility(View.GONE);
                int col_search_text[] = {
                        R.string.unable_to_find_message_col1,
                        R.string.unable_to_find_message_col2
                };
                showColumns(col_search_text);
                retryButton.setVisibility(View.GONE);
                retryButton.setEnabled(false);
                rescanButton.setVisibility(View.VISIBLE);
                rescanButton.setEnabled(true);
                moreInfoButton.setVisibility(View.VISIBLE);
                moreInfoButton.setEnabled(true);
                resetInstructionButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                break;
            // No columns; only retry and close are offered.
            case 2:
                setTitle(R.string.title_unabletoconnect);
                messageText.setText(R.string.another_app_is_using_message);
                showColumns(null);
                retryButton.setVisibility(View.VISIBLE);
                retryButton.setEnabled(true);
                rescanButton.setVisibility(View.GONE);
                moreInfoButton.setVisibility(View.GONE);
                resetInstructionButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setEnabled(true);
                break;
            // Every button is hidden, so leaving this screen depends on back, which resets the
            // display state.
            case 3:
                setTitle(R.string.title_unabletoconnect);
                messageText.setText(R.string.not_supported_appversion_message);
                showColumns(null);
                retryButton.setVisibility(View.GONE);
                rescanButton.setVisibility(View.GONE);
                moreInfoButton.setVisibility(View.GONE);
                resetInstructionButton.setVisibility(View.GONE);
                closeButton.setVisibility(View.GONE);
                break;
            // No columns; offers reset instructions and close.
            case 4:
                setTitle(R.string.title_unabletoconnect);
                messageText.setText(R.string.pairing_limit_message);
                showColumns(null);
                retryButton.setVisibility(View.GONE);
                rescanButton.setVisibility(View.GONE);
                moreInfoButton.setVisibility(View.GONE);
                resetInstructionButton.setVisibility(View.VISIBLE);
                resetInstructionButton.setEnabled(true);
                closeButton.setVisibility(View.VISIBLE);
                closeButton.setEnabled(true);
                break;
        }
    }

    protected void onDestroy()
    {
        super.onDestroy();
    }

    protected void onPause()
    {
        super.onPause();
    }

    protected void onResume()
    {
        super.onResume();
    }
}
