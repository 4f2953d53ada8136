/*
 * Shows an instruction screen chosen by the int extra insttype, setting the title, the message
 * text, up to four text columns and which buttons are visible. onCreate gathers the four column
 * layouts and their text views into parallel arrays, which showColumns walks by a shared index.
 * Value 0 shows no columns and both buttons. Value 1 fills all four columns and hides the reset
 * button. Any other value, including the -1 used when the extra is missing, only logs through
 * ErrorLog.logStop.
 */
package com.fenlavo.tivit.app.finaldstv.screens;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenlavo.tivit.app.finaldstv.R;
import com.fenlavo.tivit.core.ErrorLog;

public class InstructionActivity extends BaseActivity {
	private TextView message;
	private Button resetButton;
	private Button backButton;

	private LinearLayout[] columns;
	private TextView[] columnTexts;

	// Hides every column, then shows one column per given string resource.
	private void showColumns(int[] col) {
		for (LinearLayout layout : columns) {
			layout.setVisibility(View.GONE);
		}
		// Null means no columns at all. A non-null array may hold at most four ids, because index
		// i goes straight into the four-element arrays.
		if (col != null) {
			int i = 0;
			for (int id : col) {
				columns[i].setVisibility(View.VISIBLE);
				columnTexts[i].setText(id);
				i++;
			}
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.finaldstv_instruction_layout);

        // Order matters: columns[i] and columnTexts[i] must be the same column, since showColumns
        // pairs them by index.
        columns = new LinearLayout[] {
				(LinearLayout) findViewById(R.id.col1),
				(LinearLayout) findViewById(R.id.col2),
				(LinearLayout) findViewById(R.id.col3),
				(LinearLayout) findViewById(R.id.col4),
        };

        columnTexts = new TextView[] {
				(TextView) findViewById(R.id.col1_text),
				(TextView) findViewById(R.id.col2_text),
				(TextView) findViewById(R.id.col3_text),
				(TextView) findViewById(R.id.col4_text),
		};

        this.message = (TextView) this.findViewById(R.id.message);
        this.resetButton = (Button) this.findViewById(R.id.resetInstructionsButton);
        this.backButton = (Button) this.findViewById(R.id.backButton);
        this.resetButton.setOnClickListener(new StartActivityClickListener(this));
        this.backButton.setOnClickListener(new FinishClickListener(this));
         // A missing extra yields -1, which matches no case and so goes to the default branch.
         int instType = getIntent().getIntExtra("insttype", -1);
        switch (instType) {
            case 0: {
                setTitle(R.string.title_moreinformation);
                message.setText(R.string.instruction_moreinformation);
				// Passing null hides all four columns and leaves only the message and both
				// buttons.
				showColumns(null);
                resetButton.setVisibility(View.VISIBLE);
                backButton.setVisibility(View.VISIBLE);
                break;
            }
            case 1: {
                setTitle(R.string.title_resetdrifta);
                message.setText(R.string.instruction_resetdrifta);
                int[] col = {
						R.string.instruction_resetdrifta_col1,
						R.string.instruction_resetdrifta_col2,
						R.string.instruction_resetdrifta_col3,
						R.string.instruction_resetdrifta_col4,
				};
				// All four ids are given, so every column becomes visible. With fewer ids, the
				// later columns would stay hidden.
				showColumns(col);
                resetButton.setVisibility(View.GONE);
                backButton.setVisibility(View.VISIBLE);
                break;
            }
            
            // An unknown type leaves the layout as inflated, with no title or message change.
            default: {
            	ErrorLog.logStop();
            }        	
        }		
	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onPause() {
		super.onPause();
	}

	protected void onResume() {
		super.onResume();
	}
}
