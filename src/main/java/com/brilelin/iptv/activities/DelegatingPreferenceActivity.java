/*
 * Lets a framework preference screen show AppCompat toolbars and menus. Every content, menu, title
 * and lifecycle call is forwarded to one delegate that is created on first use. The delegate's
 * setup in onCreate has to run before the framework's own onCreate. The other lifecycle callbacks
 * reach the delegate only after the superclass has handled them.
 */
package com.brilelin.iptv.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;

// Hands the activity's lifecycle and content calls to an AppCompat delegate
// so a PreferenceActivity can use the support action bar.
public abstract class DelegatingPreferenceActivity
        extends PreferenceActivity
{
    /**
     * Created on first use by getDelegate(); always read it through that method so it is never
     * seen while still null.
     */
    private AppCompatDelegate delegate;

    private AppCompatDelegate getDelegate()
    {
        if(delegate == null)
        {
            // The null callback means the delegate reports no action-mode events back to this
            // activity.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }

    public ActionBar getSupportActionBar()
    {
        return getDelegate().getSupportActionBar();
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().addContentView(view, params);
    }

    @Override
    public MenuInflater getMenuInflater()
    {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu()
    {
        getDelegate().invalidateOptionsMenu();
    }

    @Override
    public void onConfigurationChanged(Configuration config)
    {
        super.onConfigurationChanged(config);
        getDelegate().onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // installViewFactory and the delegate's onCreate come before super.onCreate, so views
        // inflated from then on go through AppCompat's view factory.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override
    protected void onPostCreate(Bundle savedState)
    {
        super.onPostCreate(savedState);
        getDelegate().onPostCreate(savedState);
    }

    @Override
    protected void onPostResume()
    {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        getDelegate().onStop();
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color)
    {
        super.onTitleChanged(title, color);
        // Copies the framework title into the delegate so the support action bar shows the same
        // text.
        getDelegate().setTitle(title);
    }

    @Override
    public void setContentView(int layoutResId)
    {
        // Routing every setContentView overload through the delegate places the layout inside the
        // delegate's own decor, which holds the support action bar.
        getDelegate().setContentView(layoutResId);
    }

    public void setSupportActionBar(Toolbar toolbar)
    {
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    public void setContentView(View view)
    {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params)
    {
        getDelegate().setContentView(view, params);
    }
}
