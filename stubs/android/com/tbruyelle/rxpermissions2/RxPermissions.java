/*
 * Stand-in for the RxPermissions library (com.tbruyelle.rxpermissions2.RxPermissions).
 * Why: no registry here serves the library (rxjava 2 itself is served and used).
 * It really asks the host: permissions the Activity already holds (checkSelfPermission) are
 * answered granted at once; the others are asked from the Activity through a headless fragment
 * (RxPermissionsFragment) and answered as the host answers. Below Android 6 all are granted.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {

	static final String TAG = "RxPermissions";

	private final Activity activity;

	public RxPermissions(Activity activity) {
		this.activity = activity;
	}

	/** Whether the Activity holds the permission now. */
	public boolean isGranted(String permission) {
		return Build.VERSION.SDK_INT < 23
				|| activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** One answer: true when every permission is granted. Asked when subscribed. */
	public Observable<Boolean> request(final String... permissions) {
		return requestEach(permissions).buffer(permissions.length).map(new Function<List<Permission>, Boolean>() {
			@Override
			public Boolean apply(List<Permission> list) {
				for (Permission p : list) {
					if (!p.granted) {
						return false;
					}
				}
				return true;
			}
		});
	}

	/** One Permission a permission, as the host answers. Asked when subscribed. */
	public Observable<Permission> requestEach(final String... permissions) {
		if (permissions == null || permissions.length == 0) {
			throw new IllegalArgumentException("RxPermissions.requestEach needs at least one permission");
		}
		return Observable.defer(new Callable<ObservableSource<Permission>>() {
			@Override
			public ObservableSource<Permission> call() {
				return ask(permissions);
			}
		});
	}

	private Observable<Permission> ask(String[] permissions) {
		List<Observable<Permission>> answers = new ArrayList<Observable<Permission>>();
		List<String> toAsk = new ArrayList<String>();
		RxPermissionsFragment fragment = null;
		for (String permission : permissions) {
			if (isGranted(permission)) {
				answers.add(Observable.just(new Permission(permission, true, false)));
				continue;
			}
			if (fragment == null) {
				fragment = fragment();
			}
			PublishSubject<Permission> subject = fragment.getSubject(permission);
			if (subject == null) {
				subject = PublishSubject.create();
				fragment.setSubject(permission, subject);
				toAsk.add(permission);
			}
			answers.add(subject);
		}
		Observable<Permission> all = Observable.merge(answers);
		if (!toAsk.isEmpty()) {
			fragment.ask(toAsk.toArray(new String[toAsk.size()]));
		}
		return all;
	}

	private RxPermissionsFragment fragment() {
		FragmentManager fm = activity.getFragmentManager();
		RxPermissionsFragment fragment = (RxPermissionsFragment) fm.findFragmentByTag(TAG);
		if (fragment == null) {
			fragment = new RxPermissionsFragment();
			fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
			fm.executePendingTransactions();
		}
		return fragment;
	}
}
