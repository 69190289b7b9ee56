package com.sg.bribevia.ipspoofingdetector;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start: opens the launcher activity under Robolectric and prints what its screen
 * shows. It is not a test (surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp
{
	public static void main(String[] args)
	{
		System.exit(JUnitCore.runClasses(StartApp.class).wasSuccessful() ? 0 : 1);
	}

	@Test
	public void start()
	{
		IPSpoofingDetectorMainActivity main = Screens.launch().get();
		print(main.getWindow().getDecorView().findViewById(android.R.id.content));
	}

	private static void print(View view)
	{
		if (view instanceof TextView)
		{
			System.out.println("[" + ((TextView) view).getText() + "]" + (view.isEnabled() ? "" : " (disabled)"));
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
