/* Stand-in for Eclipse CDT DSF-GDB's MI command control interface, written from this project's callers. */
package org.eclipse.cdt.dsf.mi.service;

import org.eclipse.cdt.dsf.debug.service.command.ICommandControlService;
import org.eclipse.cdt.dsf.mi.service.command.CommandFactory;

public interface IMICommandControl extends ICommandControlService {
	CommandFactory getCommandFactory();
}
