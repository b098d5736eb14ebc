package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Toast;

import app.di.f0_2;
import app.di.h0_2;
import app.di.i0_2;
import app.di.j0_2;
import app.di.k0_2;
import app.di.l0_2;
import app.di.m_2;
import app.di.n;
import app.di.o0_2;
import app.di.o_2;
import app.di.p;
import app.di.p0_2;
import app.di.q0_2;
import app.di.q_2;
import app.di.u0_2;
import app.di.u_2;
import app.di.v0;

import l2.t_2;

import x4.y6_2;

public final class GdprConsentHelper {
	public Activity activity;
	public final q0_2 consentComponent;
	public final String logTag;

	public GdprConsentHelper(Activity activity) {
		this.logTag = GdprConsentHelper.class.getSimpleName();
		this.activity = activity;
		/**
		 * Set Debug Mode
		 */
		w6.a_2.a_3 gdprBuilder = new w6.a_2.a_3(activity);
		gdprBuilder.c = 1;
		gdprBuilder.a();
		/**
		 * Set Consent Request Parameters
		 */
		w6.e_2.a_2 builder = new w6.e_2.a_2();
		builder.a = false;
		w6.e_2 consentRequestParameters = new w6.e_2(builder);

		consentComponent = l0_2.S(this.activity).T();
		Activity requestActivity = this.activity;
		w6.d_2 consentInfoUpdateSuccessListener = new w6.d_2() {
			@Override
			public final void a() {
				// The consent information is up to date: load the form, shown only while consent is required.
				loadConsentForm();
			}
		};

		w6.c_2 consentInfoUpdateFailureListener = new w6.c_2() {
			@Override
			public final void a(w6.f_2 formError) {
				Log.e(logTag, "Error on GDPR Consent Update: " + formError.a);
			}
		};

		v0 consentServices = consentComponent.b;
		consentServices.c.execute(new u0_2(
				consentServices,
				requestActivity,
				consentRequestParameters,
				consentInfoUpdateSuccessListener,
				consentInfoUpdateFailureListener
		));
	}

	public final void loadConsentForm() {
		Activity currentActivity = activity;
		w6.h_2 consentLoadSuccessListener = new w6.h_2() {
			@Override
			public final void b(w6.b_2 consentForm) {
				if (consentComponent.a.b.getInt("consent_status", 0) == 2) {
					Activity formActivity = activity;
					w6.b_2.a_2 formDisplayListener = new w6.b_2.a_2() {
						@Override
						public final void a() {
							if (consentComponent.a.b.getInt("consent_status", 0) == 3) {
								Toast.makeText(activity, "EU User Consent (EEA): OK", Toast.LENGTH_SHORT).show();
							}
							loadConsentForm();
						}
					};
					// Shows the loaded form once, in a full-screen translucent dialog
					d5.j_2 loadedForm = (d5.j_2) consentForm;
					if (Looper.myLooper() != Looper.getMainLooper()) {
						throw new IllegalStateException("Method must be call on main thread.");
					}
					if (!loadedForm.h.compareAndSet(false, true)) {
						new p0_2(3, "ConsentForm#show can only be invoked once.").a();
						formDisplayListener.a();
					} else {
						d5.h_2 lifecycleCallbacks = new d5.h_2(loadedForm, formActivity);
						loadedForm.a.registerActivityLifecycleCallbacks(lifecycleCallbacks);
						loadedForm.k.set(lifecycleCallbacks);
						loadedForm.b.a = formActivity;
						Dialog dialog = new Dialog(formActivity, android.R.style.Theme_Translucent_NoTitleBar);
						dialog.setContentView(loadedForm.g);
						dialog.setCancelable(false);
						Window window = dialog.getWindow();
						if (window == null) {
							new p0_2(3, "Activity with null windows is passed in.").a();
							formDisplayListener.a();
						} else {
							window.setLayout(-1, -1);
							window.setBackgroundDrawable(new ColorDrawable(0));
							loadedForm.j.set(formDisplayListener);
							dialog.show();
							loadedForm.f = dialog;
							loadedForm.g.a("UMP_messagePresented", "");
						}
					}
				}
			}
		};
		w6.g_2 consentLoadFailureListener = new w6.g_2() {
			@Override
			public final void a(w6.f_2 formError) {
				Log.e(logTag, "Error on load GDPR Form: " + formError.a);
			}
		};
		m_2 stateHolder = l0_2.S(currentActivity).U();
		if (Looper.myLooper() != Looper.getMainLooper()) {
			throw new IllegalStateException("Method must be call on main thread.");
		}
		n formData = stateHolder.b.get();
		if (formData == null) {
			consentLoadFailureListener.a(new p0_2(3, "No available form can be built.").a());
		} else {
			// Builds the form and loads its content into a web view
			t_2 formBuilder = stateHolder.a.b_5();
			formBuilder.r = formData;
			d5.d_2 component = (d5.d_2) formBuilder.q;
			j0_2 applicationProvider = component.s;
			k0_2 cachedProvider = i0_2.a(new y6_2(applicationProvider, 7));
			j0_2 formDataProvider = new j0_2<>(formData);
			h0_2 delegateProvider = new h0_2<>();
			j0_2 contextProvider = component.s;
			k0_2<o0_2> stateProvider = component.z;
			d5.e_2 settingsProvider = component.A;
			k0_2<d5.f_2> executorProvider = component.t;
			u_2 bridgeFactory = new u_2(contextProvider, cachedProvider, stateProvider, settingsProvider, delegateProvider, executorProvider);
			q_2 webViewProvider = new q_2(cachedProvider, bridgeFactory);
			k0_2<d5.c_2> consentProvider = component.u;
			k0_2 formProvider = i0_2.a(new d5.k_2(contextProvider, consentProvider, cachedProvider, executorProvider, formDataProvider, webViewProvider));
			if (delegateProvider.p != null) {
				throw new IllegalStateException();
			}
			delegateProvider.p = formProvider;
			d5.j_2 form = (d5.j_2) delegateProvider.b_5();
			p formWebView = ((q_2) form.e).b_5();
			form.g = formWebView;
			formWebView.setBackgroundColor(0);
			formWebView.getSettings().setJavaScriptEnabled(true);
			formWebView.setWebViewClient(new o_2(formWebView));
			form.i.set(new d5.i_2(consentLoadSuccessListener, consentLoadFailureListener));
			WebView webView = form.g;
			n content = form.d;
			webView.loadDataWithBaseURL(content.a, content.b, "text/html", "UTF-8", null);
			f0_2.a.postDelayed(new w3.q_2(form, 3), 10000L);
		}
	}
}
