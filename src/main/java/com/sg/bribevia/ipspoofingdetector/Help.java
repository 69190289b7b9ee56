package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the help and about text. Back closes it.
 */
public class Help extends Activity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
	}
}
