/*
 * Uses the default editor action bars and adds no texture viewer actions.
 */
package com.zalrato.vdt.graphics.ui.editor;

import org.eclipse.ui.part.EditorActionBarContributor;

public class TextureViewerActionContributor extends EditorActionBarContributor
{
}
