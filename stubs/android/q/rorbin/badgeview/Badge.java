/*
 * Stand-in for the badge interface of the unserved q.rorbin badgeview library (q.rorbin.badgeview).
 * Why: no registry here serves the library. The members the app calls, and the number it shows.
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

	Badge bindTarget(View target);

	Badge setBadgeGravity(int gravity);

	/** 0 hides the badge. */
	Badge setBadgeNumber(int number);

	int getBadgeNumber();
}
