/*
 * Gives the SPIR-V editor the standard text editor actions and adds none of its own.
 */
package com.zalrato.vdt.graphics.ui.editor;

import org.eclipse.ui.editors.text.TextEditorActionContributor;

public class SPIRVEditorActionContributor extends TextEditorActionContributor
{
    public SPIRVEditorActionContributor(){

        super();

    }

}
