/*
 * Stand-in for the simple dialog fragment of the styled-dialogs library (not served by the
 * registries): the subclasses fill the Builder in build(Builder) and name their theme in getTheme().
 */
package com.avast.android.dialogs.fragment;

import com.avast.android.dialogs.core.BaseDialogFragment;

public abstract class SimpleDialogFragment extends BaseDialogFragment {
}
