/*
 * Shows an about dialog. newInstance makes a title-less DialogFragment, and onCreateView inflates
 * its layout. It then fills it through initViews with the installed package's version name and an
 * HTML body whose links can be tapped.
 */
package com.ixterix.nearby;

import android.app.DialogFragment;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * The about fragment.
 */
public class AboutFragment extends DialogFragment {

    @Bind(R.id.version)
    protected TextView mVersionTextView;
    @Bind(R.id.body)
    protected TextView mBodyTextView;


    public static AboutFragment newInstance() {
        AboutFragment aboutFragment = new AboutFragment();
        // Theme 0 keeps the default theme for the no-title style.
        aboutFragment.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        return aboutFragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        // Binding comes first so the two TextViews used below are set.
        ButterKnife.bind(this, view);
        PackageManager pm = getActivity().getPackageManager();
        String packageName = getActivity().getPackageName();
        try {
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            mVersionTextView.setText("Version " + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        mBodyTextView.setText(Html.fromHtml(getString(R.string.about_body)));
        // Without a LinkMovementMethod the links produced by Html.fromHtml would show but not
        // respond to taps.
        mBodyTextView.setMovementMethod(new LinkMovementMethod());
    }
}
