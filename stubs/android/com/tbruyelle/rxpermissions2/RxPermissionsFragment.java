/*
 * Stand-in for the headless fragment of the RxPermissions library (com.tbruyelle.rxpermissions2).
 * Why: no registry here serves the library. It asks the host's Activity for the permissions
 * (requestPermissions) and hands each answer to the subject waiting for it. Added to the Activity
 * under the tag "RxPermissions" only when something must be asked.
 */
package com.tbruyelle.rxpermissions2;

import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.subjects.PublishSubject;

public class RxPermissionsFragment extends Fragment {

	static final int PERMISSIONS_REQUEST_CODE = 42;

	// 等待结果的权限
	private final Map<String, PublishSubject<Permission>> subjects = new HashMap<String, PublishSubject<Permission>>();

	public RxPermissionsFragment() {
		setRetainInstance(true);
	}

	PublishSubject<Permission> getSubject(String permission) {
		return subjects.get(permission);
	}

	void setSubject(String permission, PublishSubject<Permission> subject) {
		subjects.put(permission, subject);
	}

	void ask(String[] permissions) {
		if (Build.VERSION.SDK_INT >= 23) {
			requestPermissions(permissions, PERMISSIONS_REQUEST_CODE);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode != PERMISSIONS_REQUEST_CODE) {
			return;
		}
		for (int i = 0; i < permissions.length; i++) {
			PublishSubject<Permission> subject = subjects.remove(permissions[i]);
			if (subject == null) {
				continue;
			}
			boolean granted = i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED;
			boolean rationale = Build.VERSION.SDK_INT >= 23 && shouldShowRequestPermissionRationale(permissions[i]);
			subject.onNext(new Permission(permissions[i], granted, rationale));
			subject.onComplete();
		}
		// 请求被取消时结果为空：仍在等待的都算拒绝
		if (permissions.length == 0) {
			for (Map.Entry<String, PublishSubject<Permission>> e : subjects.entrySet()) {
				e.getValue().onNext(new Permission(e.getKey(), false, false));
				e.getValue().onComplete();
			}
			subjects.clear();
		}
	}
}
