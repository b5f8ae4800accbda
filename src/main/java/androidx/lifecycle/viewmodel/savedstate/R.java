package androidx.lifecycle.viewmodel.savedstate;

/** Lifecycle ViewModel SavedState library resources accessed from code. */
public final class R {
  private R() {}

  /** IDs (resources). */
  public static final class id {
    public static int view_tree_saved_state_registry_owner = 2131231320;
    public static int view_tree_view_model_store_owner = 2131231321;

    private id() {}
  }
}
