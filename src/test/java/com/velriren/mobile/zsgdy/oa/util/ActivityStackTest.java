/*
 * Checks ActivityStack's pop operations on BaseActivity screens that push themselves when set up;
 * AppTestBase empties the stack before each test, and each test checks the size, the top and which
 * screens are finishing.
 */
package com.velriren.mobile.zsgdy.oa.util;

import android.app.Activity;

import com.velriren.mobile.zsgdy.oa.AppTestBase;
import com.velriren.mobile.zsgdy.oa.base.BaseActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class ActivityStackTest extends AppTestBase {
    private final ActivityStack stack = ActivityStack.getInstance();

    /** Opens n screens; each pushes itself on create. */
    private Activity[] open(int n) {
        Activity[] screens = new Activity[n];
        for (int i = 0; i < n; i++) {
            screens[i] = Robolectric.buildActivity(BaseActivity.class).setup().get();
        }
        return screens;
    }

    @Test
    public void popToActivityFinishesOnlyTheScreensAbove() {
        // Built but not set up, so it was never created and never pushed; popping to it leaves all
        // four screens.
        Activity stranger = Robolectric.buildActivity(BaseActivity.class).get();
        Activity[] a = open(4);
        stack.popToActivity(stranger);
        assertEquals(4, stack.size());
        // Popping to a[1] finishes the two screens above it, so the size drops from 4 to 2 with
        // a[1] on top.
        stack.popToActivity(a[1]);
        assertEquals(2, stack.size());
        assertSame(a[1], stack.getTopActivity());
        assertTrue(a[2].isFinishing() && a[3].isFinishing());
        assertFalse(a[0].isFinishing() || a[1].isFinishing());
    }

    @Test
    public void popToRootKeepsOnlyTheRoot() {
        Activity[] a = open(3);
        stack.popToRoot();
        assertEquals(1, stack.size());
        assertSame(a[0], stack.getTopActivity());
        assertFalse(a[0].isFinishing());
        assertTrue(a[1].isFinishing() && a[2].isFinishing());
    }

    @Test
    public void popRemovesTheGivenScreenWhereverItIs() {
        Activity[] a = open(3);
        // Removes a screen from the middle, leaving a[0] and a[2] with a[2] on top; the plain
        // pop() after it finishes that top.
        stack.pop(a[1]);
        assertTrue(a[1].isFinishing());
        assertEquals(2, stack.size());
        assertSame(a[2], stack.getTopActivity());
        stack.pop();
        assertTrue(a[2].isFinishing());
        assertSame(a[0], stack.getTopActivity());
    }
}
