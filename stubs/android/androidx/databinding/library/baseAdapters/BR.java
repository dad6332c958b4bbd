// Stand-in for androidx.databinding.library.baseAdapters.BR (databinding adapters library, not
// served here): its binding-variable ids; the library declares only the catch-all id.
package androidx.databinding.library.baseAdapters;

public class BR {
  public static final int _all = 0;
}
