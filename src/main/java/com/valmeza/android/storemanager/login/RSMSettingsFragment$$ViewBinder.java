/*
 * Binds the settings fragment's views and click handlers for ButterKnife. For each view it looks
 * up the required view by id, casts it to the field's widget type and stores it in the fragment's
 * field. It attaches listeners that forward clicks and switch changes to the fragment's handler
 * methods. unbind later clears those same fields. The fragment calls ButterKnife.bind from
 * onCreateView, so every view below must be in that fragment's layout.
 */
package com.valmeza.android.storemanager.login;

import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.reflexisinc.reflexissm41.R;

/**
 * The bound type is RSMSettingsFragment or a subclass. Its fields are package-private, so this
 * binder has to stay in the same package to assign them directly.
 */
public class RSMSettingsFragment$$ViewBinder<T extends RSMSettingsFragment> implements ButterKnife.ViewBinder<T> { 

	/**
	 * Runs one find-cast-assign step per field in the order written. Each quoted description only
	 * appears in the error ButterKnife raises when an id is missing from the layout or the view
	 * has a different type.
	 */
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source){
		// One local is reused for every lookup. Each listener must be attached before the next
		// findRequiredView overwrites it.
		View view;
		view = finder.findRequiredView(source,R.id.edit_serverurl,"field 'mServerURLView'");
		target.mServerURLView = (EditText)finder.castView(view,R.id.edit_serverurl,"field 'mServerURLView'"); 
		view = finder.findRequiredView(source,R.id.edit_mywork,"field 'mMyWorkURLView'");
		target.mMyWorkURLView = (EditText)finder.castView(view,R.id.edit_mywork,"field 'mMyWorkURLView'"); 
		view = finder.findRequiredView(source,R.id.edit_domain,"field 'mDomainView'");
		target.mDomainView = (EditText)finder.castView(view,R.id.edit_domain,"field 'mDomainView'"); 


		view = finder.findRequiredView(source,R.id.btn_save_settings,"field 'mSaveSettingBtn' and method 'onSaveBtnClick'");
		target.mSaveSettingBtn = (Button)finder.castView(view,R.id.btn_save_settings,"field 'mSaveSettingBtn'"); 
		// DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on save
		// starts one URL check rather than two.
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override 
			public void doClick(android.view.View p0){
				target.onSaveBtnClick();
			}
		});

		view = finder.findRequiredView(source,R.id.btn_cancel_settings,"field 'mCancelBtn' and method 'onCancelClick'");
		target.mCancelBtn = (Button)finder.castView(view,R.id.btn_cancel_settings,"field 'mCancelBtn'"); 
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override 
			public void doClick(android.view.View p0){
				target.onCancelClick();
			}
		});

		view = finder.findRequiredView(source,R.id.serverAuthenticationSwitch,"field 'serverAuthenticationSwitch' and method 'onServiceAuthenticationCheck'");
		target.serverAuthenticationSwitch = (Switch)finder.castView(view,R.id.serverAuthenticationSwitch,"field 'serverAuthenticationSwitch'"); 
		((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			// Both arguments are ignored because onServiceAuthenticationCheck reads isChecked
			// itself. The callback also runs when the fragment calls setChecked with a changed
			// value, not only on user taps.
			@Override 
			public void onCheckedChanged(android.widget.CompoundButton p0,boolean p1){
				target.onServiceAuthenticationCheck();
			}
		});

		view = finder.findRequiredView(source,R.id.ll_server_authentication,"field 'll_server_authentication'");
		target.ll_server_authentication = (LinearLayout)finder.castView(view,R.id.ll_server_authentication,"field 'll_server_authentication'"); 
		view = finder.findRequiredView(source,R.id.ll_corp_username,"field 'll_corp_username'");
		target.ll_corp_username = (LinearLayout)finder.castView(view,R.id.ll_corp_username,"field 'll_corp_username'"); 
		view = finder.findRequiredView(source,R.id.ll_corp_password,"field 'll_corp_password'");
		target.ll_corp_password = (LinearLayout)finder.castView(view,R.id.ll_corp_password,"field 'll_corp_password'"); 
		view = finder.findRequiredView(source,R.id.edit_corp_username,"field 'edit_corp_username'");
		target.edit_corp_username = (EditText)finder.castView(view,R.id.edit_corp_username,"field 'edit_corp_username'"); 
		view = finder.findRequiredView(source,R.id.edit_corp_password,"field 'edit_corp_password'");
		target.edit_corp_password = (EditText)finder.castView(view,R.id.edit_corp_password,"field 'edit_corp_password'"); 
		view = finder.findRequiredView(source,R.id.appVersionTV,"field 'appVersionTV'");
		target.appVersionTV = (TextView)finder.castView(view,R.id.appVersionTV,"field 'appVersionTV'"); 
		view = finder.findRequiredView(source,R.id.buildNumber,"field 'buildNumber'");
		target.buildNumber = (TextView)finder.castView(view,R.id.buildNumber,"field 'buildNumber'"); 

		// The locale EditText acts as a button: a click opens the locale picker instead of text
		// entry.
		view = finder.findRequiredView(source,R.id.edit_locale,"field 'edtLocale' and method 'onSelectLocaleClick'");
		target.edtLocale = (EditText)finder.castView(view,R.id.edit_locale,"field 'edtLocale'"); 
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override 
			public void doClick(android.view.View p0){
				target.onSelectLocaleClick();
			}
		});

		view = finder.findRequiredView(source,R.id.ll_locale,"field 'mLocaleLayout'");
		target.mLocaleLayout = (LinearLayout)finder.castView(view,R.id.ll_locale,"field 'mLocaleLayout'"); 
		view = finder.findRequiredView(source,R.id.ll_rwsurl,"field 'll_rwsurl'");
		target.ll_rwsurl = (LinearLayout)finder.castView(view,R.id.ll_rwsurl,"field 'll_rwsurl'"); 

		// The email-log button uses the same debouncing wrapper, so a double tap opens one
		// chooser.
		view = finder.findRequiredView(source,R.id.btn_email_log,"field 'btn_email_log' and method 'onEmailLogButtonClick'");
		target.btn_email_log = (Button)finder.castView(view,R.id.btn_email_log,"field 'btn_email_log'"); 
		view.setOnClickListener(new DebouncingOnClickListener(){
			@Override 
			public void doClick(android.view.View p0){
				target.onEmailLogButtonClick();
			}
		});

		view = finder.findRequiredView(source,R.id.edit_rwsurl,"field 'mRWSURLView'");
		target.mRWSURLView = (EditText)finder.castView(view,R.id.edit_rwsurl,"field 'mRWSURLView'"); 

	}

	/**
	 * Nulls exactly the fields that bind assigned, so the fragment holds no views after unbinding.
	 * Listeners set on the views are not detached here.
	 */
	@Override
	public void unbind(T target){
		target.mServerURLView = null;
		target.mMyWorkURLView = null;
		target.mDomainView = null;
		target.mSaveSettingBtn = null;
		target.mCancelBtn = null;
		target.serverAuthenticationSwitch = null;
		target.ll_server_authentication = null;
		target.ll_corp_username = null;
		target.ll_corp_password = null;
		target.edit_corp_username = null;
		target.edit_corp_password = null;
		target.appVersionTV = null;
		target.buildNumber = null;
		target.edtLocale = null;
		target.mLocaleLayout = null;
		target.ll_rwsurl = null;
		target.btn_email_log = null;
		target.mRWSURLView = null;
	}

}
