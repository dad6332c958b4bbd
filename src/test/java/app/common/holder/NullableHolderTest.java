package app.common.holder;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class NullableHolderTest {

    @Test
    public void hasValueOnlyWhenNotNull() {
        assertTrue(new NullableHolder<>("x").hasValue());
        assertFalse(new NullableHolder<String>(null).hasValue());
    }
}
