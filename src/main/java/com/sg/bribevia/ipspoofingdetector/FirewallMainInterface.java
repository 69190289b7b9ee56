package com.sg.bribevia.ipspoofingdetector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

/**
 * Drives the firewall: checks root through su, installs the iptables binary that the app ships
 * and runs the rule scripts as root through it. The OUTPUT chain holds all the rules.
 */
public class FirewallMainInterface
{
	/**
	 * Shows the message with an OK button on the activity's UI thread, so the checkers' worker
	 * threads may call it too.
	 */
	public static void alert(final Context ctx, final String message)
	{
		((Activity) ctx).runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				new AlertDialog.Builder(ctx).setMessage(message).setPositiveButton("OK", null).show();
			}
		});
	}

	public static boolean hasRootAccess(Context ctx, boolean showErrors)
	{
		return runScriptAsRoot(ctx, showErrors, "exit 0\n", "Could not acquire root access.");
	}

	/**
	 * Copies the raw resource iptables into the app's private bin folder and makes it executable.
	 */
	public static boolean installedBinaries(Context ctx, boolean showErrors)
	{
		File binary = iptablesFile(ctx);
		try
		{
			InputStream in = ctx.getResources().openRawResource(R.raw.iptables);
			OutputStream out = new FileOutputStream(binary);
			byte[] buffer = new byte[4096];
			int length;
			while ((length = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, length);
			}
			in.close();
			out.close();
			if (binary.setExecutable(true, false))
			{
				return true;
			}
		}
		catch (IOException e)
		{
			System.out.println(e);
		}
		if (showErrors)
		{
			alert(ctx, "Error installing binary files: " + binary.getAbsolutePath());
		}
		return false;
	}

	public static boolean applyIptablesRules(Context ctx, boolean showErrors)
	{
		return runScriptAsRoot(ctx, showErrors, rejectAllButScript(ctx, new String[0]), "Error blocking all the Apps to access internet.");
	}

	public static boolean purgeIptables(Context ctx, boolean showErrors)
	{
		String script = iptablesFile(ctx).getAbsolutePath() + " -F OUTPUT || exit 1\n";
		return runScriptAsRoot(ctx, showErrors, script, "Error erasing all previous rules.");
	}

	public static boolean applyIptablesRulesForWhitlist(Context ctx, boolean showErrors, String[] ips)
	{
		return runScriptAsRoot(ctx, showErrors, rejectAllButScript(ctx, ips),
				"Error allowing all the whitelisted websites/IPs to access internet and blocking other websites/IPs/Apps.");
	}

	/**
	 * Flushes OUTPUT, accepts loopback and each given IP as a destination, and rejects the rest.
	 */
	private static String rejectAllButScript(Context ctx, String[] ips)
	{
		String ipt = iptablesFile(ctx).getAbsolutePath();
		StringBuilder script = new StringBuilder();
		script.append(ipt).append(" -F OUTPUT || exit 1\n");
		script.append(ipt).append(" -A OUTPUT -o lo -j ACCEPT || exit 1\n");
		for (String ip : ips)
		{
			script.append(ipt).append(" -A OUTPUT -d ").append(ip).append(" -j ACCEPT || exit 1\n");
		}
		script.append(ipt).append(" -A OUTPUT -j REJECT || exit 1\n");
		return script.toString();
	}

	static File iptablesFile(Context ctx)
	{
		return new File(ctx.getDir("bin", Context.MODE_PRIVATE), "iptables");
	}

	/**
	 * Writes the script to the standard input of su and returns true when it exits 0.
	 */
	private static boolean runScriptAsRoot(Context ctx, boolean showErrors, String script, String error)
	{
		String reason;
		try
		{
			Process su = new ProcessBuilder("su").redirectErrorStream(true).start();
			OutputStreamWriter stdin = new OutputStreamWriter(su.getOutputStream());
			stdin.write(script);
			stdin.write("exit\n");
			stdin.close();
			InputStream output = su.getInputStream();
			while (output.read() != -1)
			{
			}
			int exitcode = su.waitFor();
			if (exitcode == 0)
			{
				return true;
			}
			reason = "Exit code: " + exitcode;
		}
		catch (IOException | InterruptedException e)
		{
			reason = e.toString();
		}
		if (showErrors)
		{
			alert(ctx, error + "\n" + reason);
		}
		return false;
	}
}
