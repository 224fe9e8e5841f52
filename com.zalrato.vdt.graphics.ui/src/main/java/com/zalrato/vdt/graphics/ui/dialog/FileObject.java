/*
 * A source file of the texture conversion as a leaf of the source-file tree, labelled with its path.
 */
package com.zalrato.vdt.graphics.ui.dialog;

import java.util.List;

public class FileObject implements ITree
{
	private String fName;

	public FileObject(String name)
	{
		fName = name;
	}

	@Override
	public String getName()
	{
		return fName;
	}

	@Override
	public List<ITree> getChildren()
	{
		return null;
	}
}
