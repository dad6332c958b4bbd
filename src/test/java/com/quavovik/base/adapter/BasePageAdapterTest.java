package com.quavovik.base.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BasePageAdapterTest {

    @Test
    public void countsAndServesItsFragments() {
        BasePageAdapter adapter = new BasePageAdapter() {
        };
        assertEquals(0, adapter.getCount());
        Fragment first = new Fragment();
        Fragment second = new Fragment();
        adapter.fragments = Arrays.asList(first, second);
        assertEquals(2, adapter.getCount());
        assertSame(second, adapter.getItem(1));
    }
}
