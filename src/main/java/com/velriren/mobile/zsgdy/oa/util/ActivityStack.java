/*
 * Tracks open activities from bottom to top as weak references and uses the top one to start new
 * screens and to finish screens in bulk. Activities enter only through add. pop, popAll and
 * popToActivity drop entries and finish their activities through finishActivity, which skips null
 * and already finishing ones. Because the references are weak, an entry can outlive its activity,
 * so a non-empty stack may still yield a null top.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velriren.mobile.zsgdy.oa.util.impl.IActivityStack;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ActivityStack implements IActivityStack {

    private static volatile ActivityStack instance;

    private List<WeakReference<Activity>> stack = new ArrayList();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    @Override
    public void push(Class activityClass) {
        this.push(activityClass, null);
    }

    @Override
    public void push(Class activityClass, Bundle bundle) {
        this.push(activityClass, bundle, -1);
    }

    @Override
    public void push(final Class activityClass, Bundle bundle, int requestCode) {
        if (activityClass == null) {
            return;
        }

        if (stack.size() == 0) {
            return;
        }

        Activity topActivity = getTopActivity();

        if (topActivity == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setClass(topActivity, activityClass);

        if (bundle != null) {
            intent.putExtras(bundle);
        }

        if (requestCode < 0) {
            topActivity.startActivity(intent);
        } else {
            topActivity.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public void pop() {
        Activity top = getTopActivity();
        pop(top);
    }

    @Override
    public void pop(Activity activity) {
        if (activity == null) {
            return;
        }

        for (WeakReference<Activity> activityWeakReference :stack) {
            if (activityWeakReference.get() == activity) {
                finishActivity(activity);
                // Removing inside the for-each works only because the method returns at once,
                // before the iterator advances again.
                stack.remove(activityWeakReference);
                return;
            }
        }
    }

    @Override
    public void popAll() {
        for (WeakReference<Activity> activityWeakReference : stack) {
           finishActivity(activityWeakReference.get());
        }
        stack.clear();
    }

    @Override
    public void popToActivity(Activity targetActivity) {
        if (targetActivity == null) {
            return;
        }


        int index = -1;
        int count = stack.size();
        // Matches by identity and takes the first match from the bottom.
        for (int i =0;i< count;i++) {
            if (stack.get(i).get() == targetActivity) {
                 index = i;
                 break;
            }
        }

        if (index < 0) {
            return;
        }

        // 目标activity之上需要弹出的数量
        int popCount = stack.size() - 1 - index;

        // Pops from the end. With five entries and the target at index 1, popCount is 5 - 1 - 1 =
        // 3, so indices 4, 3 and 2 are removed and the target is left on top, not finished.
        for (int j = 0;j<popCount;j++) {

            Activity activity = stack.remove(stack.size() - 1).get();
            finishActivity(activity);
        }
    }

    @Override
    public int size() {
        return stack.size();
    }

    @Override
    public Activity getTopActivity() {
        if (stack.size() == 0) {
            return null;
        }
        return stack.get(stack.size() - 1).get();
    }

    @Override
    public void add(Activity activity) {
        WeakReference<Activity> activityWeakReference = new WeakReference<>(activity);
        stack.add(activityWeakReference);
    }

    @Override
    public void popToRoot() {
        if (stack.size() <= 1) {
            return;
        }
        // If the root activity has been collected, get() yields null and popToActivity returns
        // without popping anything.
        popToActivity(stack.get(0).get());
    }

    private void finishActivity(Activity activity) {
        if (activity == null) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        activity.finish();
    }
}
