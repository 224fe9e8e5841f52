/*
 * Exercises the V0 and V1 kernel argument pages without a wizard. Arguments are added straight
 * into each page's private list, and the test then reads the generated kernel signature, app call
 * arguments, parameter descriptions and validator code. V0 builds one validator block per
 * direction, while V1 joins all arguments into one else-if chain. A last test opens V1's argument
 * dialog through reflection and calls its private validation.
 */
package com.zalrato.vdt.ui.wizards;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.jupiter.api.Test;

/**
 * The VIP kernel argument pages: the template values they generate from the arguments (behind
 * the licence gate, which the LM-X stand-in always closes) and the gate itself.
 */
class VIPKernelWizardArgsPageTest {

	/**
	 * Reads a private field declared on the owner's own class.
	 */
	private static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field f = owner.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	/** Adds an argument as the page's edit dialog does on OK. */
	@SuppressWarnings("unchecked")
	private static void add(WizardPage page, String type, String name, String direction) throws ReflectiveOperationException {
		// The page's own argument list, changed in place so its generators see the additions.
		List<Object> arguments = (List<Object>) field(page, "arguments");
		Class<?> argument = Class.forName(page.getClass().getName() + "$Argument");
		// Argument is an inner class, so its constructor takes the enclosing page first, then the
		// index, type, name and direction.
		Constructor<?> c = argument.getDeclaredConstructor(page.getClass(), int.class, String.class, String.class, String.class);
		c.setAccessible(true);
		// The index is the list size, so arguments are numbered 0 and 1 in the order they are
		// added.
		arguments.add(c.newInstance(page, arguments.size(), type, name, direction));
	}

	@Test
	void v0GeneratesTheTemplateValuesOfTwoArguments() throws ReflectiveOperationException {
		VIPKernelV0WizardArgsPage page = new VIPKernelV0WizardArgsPage("Args");
		// The expected values show the part before the parenthesis becoming the kernel type and
		// the part inside choosing the format: image2d_t(unsigned char) becomes an image of format
		// U8, and global int *(int) becomes a scalar of VX_TYPE_INT32.
		add(page, "image2d_t(unsigned char)", "src", "Input");
		add(page, "global int *(int)", "dst", "Output");

		assertEquals("\timage2d_t src,\n\tglobal int * dst", page.getKernelArgs());
		assertEquals("vx_image src, vx_scalar dst", page.getAppArgs());
		assertEquals("src, dst", page.getAppArgsNoType());
		// The count comes back as a string.
		assertEquals("2", page.getArgsCount());
		assertEquals("\t{VX_INPUT, VX_TYPE_IMAGE, VX_PARAMETER_STATE_REQUIRED},\n"
				+ "\t{VX_OUTPUT, VX_TYPE_SCALAR, VX_PARAMETER_STATE_REQUIRED}", page.getParamDescription());
		// Input and Output each get their own block, keyed by the argument's index.
		String input = page.getValidatorCode("Input");
		assertTrue(input.startsWith("if(index == 0) // image"));
		assertTrue(input.contains("if ((status == VX_SUCCESS) && (format == VX_DF_IMAGE_U8))"));
		String output = page.getValidatorCode("Output");
		assertTrue(output.startsWith("if(index == 1) // scalar"));
		assertTrue(output.contains("vx_enum type = VX_TYPE_INT32;"));
	}

	@Test
	void v1GeneratesOneValidatorChainForTwoArguments() throws ReflectiveOperationException {
		VIPKernelV1WizardArgsPage page = new VIPKernelV1WizardArgsPage("Args");
		add(page, "image2d_t(unsigned char)", "src", "Input");
		add(page, "global int *(int)", "dst", "Output");

		assertEquals("\timage2d_t src,\n\tglobal int * dst", page.getKernelArgs());
		assertEquals("vx_image src, vx_scalar dst", page.getAppArgs());
		String code = page.getValidatorCode();
		assertTrue(code.startsWith("if(index == 0) // image"));
		// V1 rejects any format other than U8, where V0 tests for a match.
		assertTrue(code.contains("if (format != VX_DF_IMAGE_U8)"));
		// The second argument continues the same chain as an else-if.
		assertTrue(code.contains("\t\telse if(index == 1) // scalar"));
		assertTrue(code.contains("vx_enum type = VX_TYPE_INT32;"));
	}

	@Test
	void pagesStayIncompleteWhileTheLicenceIsRefused() throws ReflectiveOperationException {
		VIPKernelV0WizardArgsPage v0 = new VIPKernelV0WizardArgsPage("Args");
		// With no arguments the page asks for one.
		assertFalse(v0.isPageComplete());
		assertEquals("Please add at least one kernel argument", v0.getErrorMessage());
		add(v0, "vx_remap", "map", "Input");
		// An argument alone does not complete the page: the licence check still refuses it and
		// sets a message.
		assertFalse(v0.isPageComplete());
		assertNotNull(v0.getErrorMessage());

		VIPKernelV1WizardArgsPage v1 = new VIPKernelV1WizardArgsPage("Args");
		add(v1, "vx_remap", "map", "Input");
		assertFalse(v1.isPageComplete());
		assertNotNull(v1.getErrorMessage());
	}

	/** V1's argument dialog shows the argument and accepts only an identifier for its name. */
	@Test
	void v1ArgumentDialogChecksTheName() throws Exception {
		VIPKernelV1WizardArgsPage page = new VIPKernelV1WizardArgsPage("Args");
		Shell shell = new Shell(Display.getDefault());
		try {
			Class<?> c = Class.forName(page.getClass().getName() + "$EditV1ArgDialog");
			// The constructor takes the enclosing page, the parent shell and an index, then the
			// type, name and direction.
			Constructor<?> ctor = c.getDeclaredConstructor(page.getClass(), Shell.class, int.class, String.class, String.class, String.class);
			ctor.setAccessible(true);
			Dialog dialog = (Dialog) ctor.newInstance(page, shell, -1, "image2d_t(unsigned char)", "src", "Input");
			// The dialog's widgets exist only after create, so it must run before its fields are
			// read.
			dialog.create();
			assertEquals("image2d_t(unsigned char)", ((CCCombo) field(dialog, "type")).getText());
			Method validate = c.getDeclaredMethod("validateDialog");
			validate.setAccessible(true);
			// The name src passes; a name that starts with a digit is not an identifier and fails.
			assertTrue((Boolean) validate.invoke(dialog));
			((Text) field(dialog, "name")).setText("1src");
			assertFalse((Boolean) validate.invoke(dialog));
		} finally {
			// Disposing the parent shell also disposes the dialog's shell.
			shell.dispose();
		}
	}
}
