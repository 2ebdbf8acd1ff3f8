/*
 * Sends an image to one chosen app by building an ACTION_SEND intent locked to that app's package
 * and opening it through a chooser. Each shareTo method first calls a disableFileUriExposure
 * method, then fills the intent with the image URI and a caption, checks that some activity
 * resolves it, and starts it. A missing app becomes an ActivityNotFoundException, which is caught
 * and shown as a toast built by getAppNotFoundMessage. Chooser titles and captions come from
 * string resources formatted by the small getter methods, and the class holds no state.
 */
package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;

import java.lang.reflect.Method;

public class ShareHelper
{
    /**
     * Returns a new instance on each call; since the class has no fields, any instance behaves the
     * same.
     */
    public static ShareHelper create()
    {
        return new ShareHelper();
    }

    public final String getShareText(Context context)
    {
        // The app name and the store link are passed, in that order, as the two format arguments
        // of text_share_image.
        String appName = context.getString(R.string.app_name);
        // The link's id parameter is the running package name, so it follows whatever package id
        // the build uses.
        String shortUrl = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        return context.getString(R.string.text_share_image, appName, shortUrl);
    }

    public final String getShareChooserTitle(Context context, String appName)
    {
        // media_photo is resolved first and then passed, together with appName, as the two format
        // arguments of share_media_to_app.
        return context.getString(R.string.share_media_to_app,
            context.getString(R.string.media_photo), appName);
    }

    public void disableFileUriExposure()
    {
        // lets file:// URIs be shared on API 24 and later
        if (AndroidUtils.getSdkInt() >= Build.VERSION_CODES.N)
        {
            // The method is found by name through reflection at run time, so a failed lookup or
            // call only prints a stack trace and sharing goes on.
            try
            {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                // A null receiver is passed, which works only for a static method; on an instance
                // method, invoke would throw into the catch below.
                m.invoke(null);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    public final String getAppNotFoundMessage(Context context, String appName)
    {
        // appName is the only format argument; callers pass the same label they give to
        // getShareChooserTitle.
        return context.getString(R.string.msg_app_share_not_found, appName);
    }

    // Share image to Facebook
    public void shareToFacebook(Activity activity, String pathFile)
    {
        // This is called outside the try; its own failures are already caught inside it, so the
        // share still goes ahead.
        disableFileUriExposure();

        try
        {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            // The MIME type is set before the package and the resolve check, so the lookup matches
            // on the image type and the package together.
            intentShare.setType("image/*");
            // pathFile goes through Uri.parse unchanged, and Uri.parse does not validate its
            // input, so the caller must supply a complete URI string.
            intentShare.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse(pathFile));
            // Unlike the methods from shareToMessenger on, Facebook and Instagram get the
            // share_some_text caption rather than getShareText, and the intent gets no
            // FLAG_ACTIVITY_NEW_TASK.
            intentShare.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_some_text));
            // setPackage limits the intent to this one package. The chooser would open even with
            // that package missing, so its absence is thrown here as ActivityNotFoundException.
            // Only that exception is caught; other exceptions from startActivity propagate.
            intentShare.setPackage("com.facebook.katana");
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Facebook")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            // ToastUtil.show reads the context stored by ToastUtil.init, so init must have run
            // before a failed share reaches this line.
            ToastUtil.show(getAppNotFoundMessage(activity, "Facebook"));
        }
    }

    // Share image to Instagram
    public void shareToInstagram(Activity activity, String pathFile)
    {
        disableFileUriExposure();

        try
        {
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setType("image/*");
            intentShare.putExtra(
                Intent.EXTRA_STREAM,
                Uri.parse(pathFile));
            intentShare.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_some_text));
            intentShare.setPackage("com.instagram.android");
            // This is the same package check as in shareToFacebook: if nothing matches
            // com.instagram.android, the code takes the toast path below.
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Instagram")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            ToastUtil.show(getAppNotFoundMessage(activity, "Instagram"));
        }
    }

    public void shareToMessenger(Activity activity, String pathFile)
    {
        disableFileUriExposure();

        try
        { // try send image to Facebook Messenger
            // The raw path is logged before any intent work, so it is recorded even when the
            // target app is missing.
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.facebook.orca");
            // The caption here is getShareText, the app name plus store link, which every share
            // method from this one on uses.
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            // setFlags replaces all flags rather than adding to them, so this intent carries
            // FLAG_ACTIVITY_NEW_TASK alone.
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Messenger")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            // The toast names the app with the same label used in the chooser title.
            ToastUtil.show(getAppNotFoundMessage(activity, "Messenger"));
        }
    }

    // Share image to WeChat
    public void shareToWeChat(Activity activity, String pathFile)
    {
        // Unlike most share methods here, this one calls AndroidUtils.disableFileUriExposure, so
        // changes to this class's own disableFileUriExposure do not reach the WeChat share.
        AndroidUtils.disableFileUriExposure();

        try
        {
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.tencent.mm");
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "WeChat")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            ToastUtil.show(getAppNotFoundMessage(activity, "WeChat"));
        }
    }

    // Share image to Zalo
    public void shareToZalo(Activity activity, String pathFile)
    {
        disableFileUriExposure();

        try
        {
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.zing.zalo");
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Zalo")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            ToastUtil.show(getAppNotFoundMessage(activity, "Zalo"));
        }
    }

    // Share image to Skype
    public void shareToSkype(Activity activity, String pathFile)
    {
        disableFileUriExposure();

        try
        {
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.skype.raider");
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Skype")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            ToastUtil.show(getAppNotFoundMessage(activity, "Skype"));
        }
    }

    // Share image to Twitter
    public void shareToTwitter(Activity activity, String pathFile)
    {
        disableFileUriExposure();

        try
        {
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.twitter.android");
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "Twitter")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            ToastUtil.show(getAppNotFoundMessage(activity, "Twitter"));
        }
    }

    // Share image to WhatsApp
    public void shareToWhatsApp(Activity activity, String pathFile)
    {
        // Like shareToWeChat, this uses AndroidUtils.disableFileUriExposure instead of this
        // class's method of the same name.
        AndroidUtils.disableFileUriExposure();

        try
        {
            Logger.logVerbose("Share", "PATH FILE: " + pathFile);
            Intent intentShare = new Intent(Intent.ACTION_SEND);
            intentShare.setPackage("com.whatsapp");
            intentShare.putExtra(Intent.EXTRA_TEXT, getShareText(activity));
            intentShare.putExtra(Intent.EXTRA_STREAM, Uri.parse(pathFile));
            intentShare.setType("image/*");
            intentShare.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intentShare.resolveActivity(activity.getPackageManager()) == null) throw new ActivityNotFoundException();
            activity.startActivity(Intent.createChooser(
                intentShare, getShareChooserTitle(activity, "WhatsApp Messenger")));
        }
        catch (ActivityNotFoundException e)
        {
            e.printStackTrace();
            // WhatsApp is labelled WhatsApp Messenger in both the chooser title and this toast.
            ToastUtil.show(getAppNotFoundMessage(activity, "WhatsApp Messenger"));
        }
    }
}
