/*
 * Shows the about-us screen: it inflates activity_about, binds views with ButterKnife, keeps
 * itself as the context and sets the title.
 */
package com.calbedor.ec.testdrive.activity;

import android.content.Context;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.calbedor.ec.testdrive.R;

public class AboutActivity extends BaseActivity {

	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState){
		setContentView(R.layout.activity_about);
		super.onCreate(savedInstanceState);
		ButterKnife.inject(this);
		context = this;
		setTitle("关于我们");
	}
	
	

}
