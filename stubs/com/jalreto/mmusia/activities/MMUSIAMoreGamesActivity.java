// Stand-in for MMUSIA, the maker's cross-promotion ad service, which no registry serves:
// its "More games" screen, here a plain screen built in code.
package com.jalreto.mmusia.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MMUSIAMoreGamesActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		text.setPadding(24, 24, 24, 24);
		text.setText("More games\nThe promotion service is not part of this build.");
		setContentView(text);
	}
}
