/* Stand-in for Eclipse CDT managed build, written from this project's callers. */
package org.eclipse.cdt.managedbuilder.core;

/**
 * This stub declares only a few members; CDT's interface declares many more.
 */
public interface IConfiguration extends IBuildObject {
	IProjectType getProjectType();

	IManagedProject getManagedProject();

	IToolChain getToolChain();

	ITool[] getTools();

	ITool[] getFilteredTools();

	IBuilder getBuilder();

	String getArtifactName();

	String getArtifactExtension();

	void setArtifactName(String name);

	IOption setOption(IHoldsOptions parent, IOption option, boolean value) throws BuildException;

	IOption setOption(IHoldsOptions parent, IOption option, String value) throws BuildException;

	IOption setOption(IHoldsOptions parent, IOption option, String[] value) throws BuildException;
}
