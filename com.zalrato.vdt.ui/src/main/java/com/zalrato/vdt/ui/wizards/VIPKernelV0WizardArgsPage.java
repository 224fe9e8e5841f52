/*
 * Holds the data for a wizard page: a static map from a String key to paraInfo records, an SWT
 * table with its JFace viewer, and a list of Argument objects. Six C-source templates each emit
 * one OpenVX input-validator branch, picked by parameter index, for images, scalars, arrays,
 * thresholds, distributions and matrices. Each template is a format string whose %d is the
 * parameter index and whose %s slots, where present, take a type or format constant. The generated
 * branches assume the enclosing C function already declares node, index, param and status.
 */
package com.zalrato.vdt.ui.wizards;

import java.util.ArrayList;
import java.util.HashMap;
import org.eclipse.cdt.ui.templateengine.IWizardDataPage;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.widgets.Table;
import com.zalrato.vdt.base.LicenseManager;
import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import org.eclipse.cdt.managedbuilder.ui.wizards.MBSWizardHandler;
import org.eclipse.cdt.utils.ui.controls.ControlFactory;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IColorProvider;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IFontProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.PlatformUI;
import java.util.regex.Pattern;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.window.Window;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * A JFace wizard page that also implements the CDT template engine's IWizardDataPage interface, so
 * it can act as a data page in a template-driven wizard.
 */
public class VIPKernelV0WizardArgsPage extends WizardPage implements
    IWizardDataPage
{
  /**
   * Public and static, so other classes can read it as VIPKernelV0WizardArgsPage.EMPTY_STR without
   * a page instance. The builder methods in this class start from a literal empty string instead.
   */
  public static final String EMPTY_STR = "";
  /**
   * Package-private labels, visible to other classes in com.zalrato.vdt.ui.wizards but not
   * outside it, unlike the public EMPTY_STR.
   */
  static final String INPUT = "Input";
  /**
   * The edit dialog stores the literals "Input" and "Output", which equal INPUT and OUTPUT, and
   * getPageData passes the same literals to getValidatorCode. Changing these constants alone
   * therefore does not change which direction strings the page stores, matches or generates.
   */
  static final String OUTPUT = "Output";

  /**
   * Static, so one map is shared by every instance of this page for as long as the class is
   * loaded, and a put with an existing key replaces the earlier paraInfo. Because paraInfo is an
   * inner class, each stored value also keeps the page that created it reachable.
   */
  private static HashMap<String, paraInfo> paraTableMap = new HashMap<String, paraInfo>();

  /**
   * Image branch: the placeholders are the index (%d), then a format constant (%s) compared with
   * VX_IMAGE_ATTRIBUTE_FORMAT. Width and height pass only when below UINT16_MAX. Each of the three
   * checks assigns status outright, so after them status equals the format comparison's result.
   * The image and parameter release results are then ORed in.
   */
  private static final String INPUT_VALIDATOR_IMAGE =
      "if(index == %d) // image\n"
          + "    {\n"
          + "        param = vxGetParameterByIndex(node, index);\n"
          + "        if(param != NULL)\n"
          + "        {\n"
          + "            vx_image img = NULL;\n"
          + "            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n"
          + "            if((status == VX_SUCCESS) && (img) )\n"
          + "            {\n"
          + "            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n"
          + "            \tvx_uint32 width = 0;\n"
          + "            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n"
          + "            \tif(width < UINT16_MAX)\n"
          + "                \tstatus = VX_SUCCESS;\n"
          + "                else\n"
          + "                \tstatus = VX_ERROR_INVALID_VALUE;\n"
          + "\n"
          + "            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n"
          + "            \tvx_uint32 height = 0;\n"
          + "            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n"
          + "            \tif(height < UINT16_MAX)\n"
          + "                \tstatus = VX_SUCCESS;\n"
          + "                else\n"
          + "                \tstatus = VX_ERROR_INVALID_VALUE;\n"
          + "\n"
          + "            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n"
          + "            \tvx_df_image format = 0;\n"
          + "            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n"
          + "                if (format == %s)\n"
          + "                \tstatus = VX_SUCCESS;\n"
          + "                else\n"
          + "                \tstatus = VX_ERROR_INVALID_VALUE;\n"
          + "\n"
          + "                status |= vxReleaseImage(&img);\n"
          + "            }\n"
          + "            status |= vxReleaseParameter(&param);\n"
          + "        }\n"
          + "    }\n";
  /**
   * Scalar branch: %d is the index and %s a type constant that must equal
   * VX_SCALAR_ATTRIBUTE_TYPE, otherwise status becomes VX_ERROR_INVALID_TYPE. The scalar is
   * released only when the reference query succeeded, while the parameter is released whenever it
   * was obtained.
   */
  private static final String INPUT_VALIDATOR_SCALAR =
      "if(index == %d) //scalar\n    {\n"
          + "        param = vxGetParameterByIndex(node, index);\n"
          + "        if(param != NULL)\n"
          + "\t\t{\n"
          + "            vx_scalar scalar = NULL;\n"
          + "            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n"
          + "            if(status == VX_SUCCESS)\n"
          + "\t\t\t{\n"
          + "\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n"
          + "\t\t\t\tvx_enum type = 0;\n"
          + "\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n"
          + "\t\t\t\tif (%s == type)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n"
          + "\t\t\t\telse\n"
          + "\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n\n"
          + "\t\t\t\tstatus |= vxReleaseScalar(&scalar);"
          + "\n\t\t\t}\n\t\t\tstatus |= vxReleaseParameter(&param);\n\t\t}\n"
          + "\t}\n";
  /**
   * Array branch with three placeholders in this order: the index, the expected item type enum,
   * and a C type whose sizeof must equal VX_ARRAY_ATTRIBUTE_ITEMSIZE. The item count and capacity
   * must be nonzero. Every failed check sets VX_ERROR_INVALID_TYPE, and each later check
   * overwrites the result of the one before it.
   */
  private static final String INPUT_VALIDATOR_ARRAY =
      "if(index == %d) // array\n\t{\n"
          + "\t\tparam = vxGetParameterByIndex(node, index);\n"
          + "\t\tif(param != NULL)\n"
          + "\t\t{\n            vx_array array = NULL;\n            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n"
          + "            if(status == VX_SUCCESS)\n\t\t\t{\n            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n            \tvx_enum type = 0;\n            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n"
          + "\t\t\t\tif (type == %s)\n\t\t\t\t\tstatus = VX_SUCCESS;\n\t\t\t\telse\n\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n\n\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n\t\t\t\tvx_size num_items = 0;\n"
          + "            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n"
          + "\t\t\t\tif (num_items != 0)\n\t\t\t\t\tstatus = VX_SUCCESS;\n\t\t\t\telse\n\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n\n\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n\t\t\t\tvx_size capacity = 0;\n"
          + "            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n"
          + "\t\t\t\tif (capacity != 0)\n\t\t\t\t\tstatus = VX_SUCCESS;\n\t\t\t\telse\n\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n\n\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n\t\t\t\tvx_size item_size = 0;\n"
          + "            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n"
          + "\t\t\t\tif (item_size == sizeof(%s))\n\t\t\t\t\tstatus = VX_SUCCESS;\n\t\t\t\telse\n\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n\n"
          + "\t\t\t\tstatus |= vxReleaseArray(&array);\n\t\t\t}\n\t\t\tstatus |= vxReleaseParameter(&param);\n\t\t}\n\t}\n";

  /**
   * Threshold branch with only the %d placeholder. A range threshold succeeds when both bounds are
   * read and lower < upper, and a binary threshold only needs its value read. Any other type keeps
   * the status of the type query. vxReleaseThreshold runs inside the param check even when the
   * reference query failed.
   */
  private static final String INPUT_VALIDATOR_THRESHOLD =
      "if(index == %d) // threshold\n    {\n"
          + "    \tparam = vxGetParameterByIndex(node, index);\n"
          + "    \tif(param != NULL)\n    \t{\n"
          + "    \t\tvx_threshold threshold = NULL;\n    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n"
          + "    \t\tif(status == VX_SUCCESS)\n    \t\t{\n    \t\t\t//VX_THRESHOLD_ATTRIBUTE_TYPE\n    \t\t\tvx_enum type = 0;\n    \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_TYPE, &type, sizeof(type));\n"
          + "    \t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n    \t\t\t{\n    \t\t\t\tstatus = VX_SUCCESS;\n        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER\n"
          + "        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER\n        \t\t\tvx_int32 lower = 0, upper = 0;\n        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER, &lower, sizeof(lower));\n"
          + "        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER, &upper, sizeof(upper));\n\n"
          + "        \t\t\tif((status == VX_SUCCESS) && lower < upper)\n        \t\t\t\tstatus = VX_SUCCESS;\n    \t\t\t}\n    \t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n    \t\t\t{\n"
          + "        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE\n        \t\t\tvx_int32 value = 0;\n        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE, &value, sizeof(value));\n"
          + "        \t\t\tif(status == VX_SUCCESS)\n        \t\t\t\tstatus = VX_SUCCESS;\n    \t\t\t}\n    \t\t}\n    \t\tstatus |= vxReleaseThreshold(&threshold);\n    \t}\n    \tstatus |= vxReleaseParameter(&param);\n    }\n";

  /**
   * Distribution branch with only %d. Unlike the image and array templates, a mismatch never
   * assigns an error code: a match sets VX_SUCCESS, and otherwise status keeps whatever the ORed
   * query results produced. The expected values are fixed in the text: 256 bins, 1 dimension,
   * offset 0, range 256, window 1 and size 0.
   */
  private static final String INPUT_VALIDATOR_DISTRIBUTION =
      "if (index == %d) // distribution\n\t{\n"
          + "\t\tparam = vxGetParameterByIndex(node, index);\n"
          + "\t\tif (param != NULL)\n\t\t{\n"
          + "\t\t\tvx_distribution dist = NULL;\n"
          + "\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist,\n\t\t\t\t\tsizeof(dist));\n"
          + "\t\t\tif (status == VX_SUCCESS)\n\t\t\t{\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_BINS\n"
          + "\t\t\t\tvx_size numBins = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_BINS, &numBins,\n"
          + "\t\t\t\t\t\tsizeof(numBins));\n"
          + "\t\t\t\tif (numBins == 256)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS\n"
          + "\t\t\t\tvx_size dim = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS, &dim,\n"
          + "\t\t\t\t\t\t\t\tsizeof(dim));\n"
          + "\t\t\t\tif (dim == 1)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_OFFSET\n"
          + "\t\t\t\tvx_size offset = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_OFFSET, &offset,\n"
          + "\t\t\t\t\t\tsizeof(offset));\n"
          + "\t\t\t\tif (offset == 0)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_RANGE\n"
          + "\t\t\t\tvx_size range = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_RANGE, &range, sizeof(range));\n"
          + "\t\t\t\tif (range == 256)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_WINDOW\n"
          + "\t\t\t\tvx_uint32 window = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_WINDOW, &window,\n"
          + "\t\t\t\t\t\tsizeof(window));\n"
          + "\t\t\t\tif (window == 1)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_SIZE\n"
          + "\t\t\t\tvx_size size = 0;\n"
          + "\t\t\t\tstatus |= vxQueryDistribution(dist,\n"
          + "\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_SIZE, &size, sizeof(size));\n"
          + "\t\t\t\tif (size == 0)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t}\n"
          + "\t\t\tstatus |= vxReleaseDistribution(&dist);\n"
          + "\t\t}\n"
          + "\t\tstatus |= vxReleaseParameter(&param);\n"
          + "\t}\n";

  /**
   * Matrix branch: %d is the index and %s the expected VX_MATRIX_ATTRIBUTE_TYPE value. Rows and
   * columns are compared with 3 and size with 36. A match sets VX_SUCCESS, and a mismatch leaves
   * the query status. The matrix is released inside the block that runs when the reference query
   * succeeded.
   */
  private static final String INPUT_VALIDATOR_MATRIX =
      "if(index == %d) // matrix\n    {\n"
          + "\t\tparam = vxGetParameterByIndex(node, index);\n"
          + "\t\tif (param != NULL)\n"
          + "\t\t{\n"
          + "\t\t\tvx_matrix matrix = NULL;\n"
          + "\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n"
          + "\t\t\tif (status == VX_SUCCESS)\n"
          + "\t\t\t{\n"
          + "\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n"
          + "\t\t\t\tvx_enum data_type = 0;\n"
          + "\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n"
          + "\t\t\t\tif(data_type == %s)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n"
          + "\t\t\t\tvx_size rows = 0ul;\n"
          + "\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n"
          + "\t\t\t\tif(rows == 3)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n"
          + "\t\t\t\tvx_size columns = 0ul;\n"
          + "\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n"
          + "\t\t\t\tif(columns == 3)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n"
          + "\t\t\t\tvx_size size = 0ul;\n"
          + "\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n"
          + "\t\t\t\tif(size == 36)\n"
          + "\t\t\t\t\tstatus = VX_SUCCESS;\n\n"
          + "\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n"
          + "\t\t\t}\n"
          + "\t\t}\n"
          + "    }\n";

  /**
   * Record of seven strings for one parameter. As a non-static inner class it can only be built in
   * the context of a page instance, and the page's code is the only code able to see it.
   */
  private class paraInfo
  {
    /**
     * Taken from column 0 of a paraTable row: the OpenVX reference type, such as vx_image,
     * vx_array or vx_scalar. getAppArgs writes it before each name in the application-side
     * parameter list. Every image row gives vx_image here whatever its format, so the application
     * signature does not show the format.
     */
    String appType;
    /**
     * Taken from column 2 of the row: the kernel-side type name, such as image2d_t, vx_array_int
     * or global int *. getKernelArgs writes it before each argument name. Column 1 is not stored
     * in the record at all; it only becomes the parenthesised part of the map key.
     */
    String type;
    /**
     * Taken from column 3 of the row: the reference's type constant, such as VX_TYPE_IMAGE or
     * VX_TYPE_ARRAY. getParamDescription places it between the VX_ direction and
     * VX_PARAMETER_STATE_REQUIRED in each parameter entry, so every row needs a non-empty value
     * here.
     */
    String desc;
    /**
     * Taken from column 4 of the row: the input-validator format string that getValidatorCode
     * fills with the argument's ID, validator and attrType. In the image rows each later check
     * also requires status to be VX_SUCCESS, so one failed query or comparison carries
     * VX_ERROR_INVALID_VALUE through the rest of the branch. For example, a 640 by 480 U8 image
     * checked against VX_DF_IMAGE_U8 keeps VX_SUCCESS when every query and release succeeds. The
     * delay row holds an empty string, which produces an empty branch.
     */
    String input_validator;
    /**
     * Taken from column 5 of the row: the output-validator format string that getValidatorCode
     * uses for every direction other than Input. The image, scalar and pyramid templates have a %s
     * for the format or scalar type written to metaObj. The others use only %d, and String.format
     * ignores the extra arguments, so passing three values to every template is harmless.
     */
    String output_validator;
    /**
     * Taken from column 6 of the row: the value for the first %s. Image and pyramid rows give an
     * image format, and array, scalar, matrix and LUT rows give an element type constant. It is
     * empty for the distribution, remap, delay and convolution rows, whose templates have no %s to
     * receive it.
     */
    String validator;
    /**
     * Taken from column 7 of the row: the value for a second %s, which only the array input
     * template has, inside sizeof. For example, the int array row gives vx_int32, so the branch
     * compares the item size with sizeof(vx_int32). Scalar rows repeat their type constant here,
     * and the remaining rows hold an empty string that no template reaches.
     */
    String attrType;

    /**
     * Stores each argument as given, with no null or empty check, so any field may hold null and
     * callers reading them must allow for that.
     */
    public paraInfo(String appType, String type, String desc,
        String input_validator, String output_validator, String validator,
        String attrType)
    {
      // The fields are assigned in parameter order. initParaInfoTable passes columns 0, 2, 3, 4,
      // 5, 6 and 7 in that order, so this signature and that call must change together.
      this.appType = appType;
      this.type = type;
      this.desc = desc;
      this.input_validator = input_validator;
      this.output_validator = output_validator;
      this.validator = validator;
      this.attrType = attrType;
    }

  }

  /**
   * Starts null, like tv below, and can only be used once a widget has been assigned to it.
   */
  private Table table;

  /**
   * Created in createControl around the table. Every handler that changes the arguments list ends
   * with tv.setInput(arguments), which makes the viewer ask the content provider for a new array
   * and relabel all rows.
   */
  private TableViewer tv;

  /**
   * Starts as null rather than an empty list, so code that iterates over it must first check for
   * null.
   */
  ArrayList<Argument> arguments = null;

	
	/**
	 * The %d sets the parameter index and the %s sets the image format the pyramid must have. The
	 * reference is read from the parameter, then levels, scale, width, height and format are each
	 * queried into a zero-initialised local and OR'd into status. Each passing test assigns
	 * VX_SUCCESS. As written, a pyramid with 4 levels, scale 0.5 and width 640 passes the first
	 * three tests, because 640 < UINT16_MAX. The pyramid is released before the parameter, inside
	 * the branch where both exist.
	 */
	private static final String INPUT_VALIDATOR_PYRAMID       = 
			"if(index == %d) // pyramid\n" + 
					"    {\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_pyramid pyramid = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" +
					"            if (pyramid)\n" +
					"            {\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" +
					"            \tvx_size level = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" +
					"                if (level !=0)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" +
					"                vx_float32 scale = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" +
					"                if (scale == 0.5)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" +
					"                vx_uint32 width = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" +
					"                if (width < UINT16_MAX)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" +
					"                vx_uint32 height = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" +
					"                if (height < UINT16_MAX)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" +
					"                vx_df_image format = 0;\n" +
					"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" +
					"                if (format == %s)\n" +
					"                {\n" +
					"                    status = VX_SUCCESS;\n" +
					"                }\n\n" +
					"                status |= vxReleasePyramid(&pyramid);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * This template takes only the index. It fetches the remap reference and, if one exists, sets
	 * status to VX_SUCCESS without querying any attribute. It then releases the remap and the
	 * parameter.
	 */
	private static final String INPUT_VALIDATOR_REMAP        =
			"if(index == %d) // remap\n" +
					"    {\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_remap remap = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" +
					"\t\t\tif(remap)\n" +
					"\t\t\t{\n" +
					"                /* \todo what are we checking? */\n" +
					"                status = VX_SUCCESS;\n" +
					"\t\t\t\tvxReleaseRemap(&remap);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * The emitted #define sits inside the index block, so two convolution inputs emit it twice. C
	 * allows this because the macro body is identical, but changing only one copy would break
	 * compilation. Rows and columns are each compared with 15 using a strict less-than. A 13x13
	 * convolution passes, while a 15x15 one does not.
	 */
	private static final String INPUT_VALIDATOR_CONVOLUTION  =
			"if(index == %d) // convolution\n" +
					"    {\n" +
					"#define VX_MAX_CONVOLUTION_DIM\t(15)\n"+
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_convolution convolution = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" +
					"\t\t\tif(convolution)\n" +
					"\t\t\t{\n" +
					"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_ROWS\n" +
					"\t\t\t\tvx_size rows = 0;\n" +
					"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" +
					"\t\t\t\tif(rows < VX_MAX_CONVOLUTION_DIM)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_COLUMNS\n" +
					"\t\t\t\tvx_size columns = 0;\n" +
					"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" +
					"\t\t\t\tif(columns < VX_MAX_CONVOLUTION_DIM)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\tstatus |= vxReleaseConvolution(&convolution);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	/**
	 * The %s gives the LUT item type to compare against the queried VX_LUT_ATTRIBUTE_TYPE. The
	 * count must equal exactly 256 for the second test to assign VX_SUCCESS. Both queries OR their
	 * status into status before the comparisons.
	 */
	private static final String INPUT_VALIDATOR_LUT          =
			"if(index == %d) //lut\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_lut lut = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" +
					"\t\t\tif(lut)\n" +
					"\t\t\t{\n" +
					"\t\t\t\t//VX_LUT_ATTRIBUTE_TYPE\n" +
					"\t\t\t\tvx_enum type = 0;\n" +
					"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_TYPE, &type, sizeof(type));\n" +
					"\t\t\t\tif(type == %s)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" +
					"\t\t\t\tvx_size count = 0;\n" +
					"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" +
					"\t\t\t\tif(count == 256)\n" +
					"\t\t\t\t\tstatus = VX_SUCCESS;\n\n" +
					"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	
	/**
	 * The width and height come from the image already bound to the parameter and are copied
	 * unchanged into metaObj. The format is not queried: it is taken from the %s argument. All
	 * calls run only when the reference query returned VX_SUCCESS. The image and the parameter are
	 * released in that order.
	 */
	private static final String OUTPUT_VALIDATOR_IMAGE       = 
			"if(index == %d) // image\n" +
					"    {\n" + 
					"        param = vxGetParameterByIndex(node, index);\n" +
					"        if(param != NULL)\n"+
					"        {\n" + 
					"            vx_image img = NULL;\n" + 
					"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"            {\n" +
					"            \tvx_uint32 width = 0;\n" +
					"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n\n" +
					"                vx_uint32 height = 0;\n" +
					"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n\n" +
					"                vx_df_image format = %s;\n" +
					"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n\n" +
					"                status |= vxReleaseImage(&img);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"        }\n" +
					"    }\n";
	/**
	 * This is the only output template that never looks up the parameter. It sets status to
	 * VX_SUCCESS and publishes the scalar type given by %s, so it works even when nothing is bound
	 * at that index.
	 */
	private static final String OUTPUT_VALIDATOR_SCALAR      = 
			"if(index == %d) // scalar\n" +
					"\t{\n" + 
					"\t\tvx_enum type = %s;\n" + 
					"\t\tstatus = VX_SUCCESS;\n" +
					"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" +
					"\t}\n";
	/**
	 * The item type and capacity are read from the bound array and copied into metaObj. The
	 * array's VX_ARRAY_ATTRIBUTE_NUMITEMS is also set to the capacity, so a bound array of
	 * capacity 100 reports 100 items after validation. Unlike the other output templates, this one
	 * writes to the parameter's object as well as to metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_ARRAY       =
			"if(index == %d) // array\n" +
					"\t{\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif(param != NULL)\n" +
					"\t\t{\n" +
					"            vx_array array = NULL;\n" +
					"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"\t\t\t\tvx_enum type = 0;\n" +
					"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" +
					"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n\n" +
					"\t\t\t\tvx_size capacity = 0;\n" +
					"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" +
					"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" +
					"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n\n" +
					"\t\t\t\tstatus |= vxReleaseArray(&array);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"\t}\n";
	/**
	 * This template takes only the index. It queries the threshold reference, assigns VX_SUCCESS
	 * in the success branch, and then releases the threshold. No attribute is read or written to
	 * metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_THRESHOLD   = 
			"if(index == %d) // threshold\n" +
					"    {\n" + 
					"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
					"\t\tif(param != NULL)\n" + 
					"\t\t{\n" + 
					"\t\t\tvx_threshold threshold = NULL;\n" + 
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n\n" +
					"            status |= vxReleaseThreshold(&threshold);\n" +
					"\t\t}\n" +
					"\t\tstatus |= vxReleaseParameter(&param);\n" +
					"    }\n";
	/**
	 * This follows the threshold template: the distribution reference is queried, status is set to
	 * VX_SUCCESS if the query succeeded, and the distribution is released. No meta format
	 * attribute is set.
	 */
	private static final String OUTPUT_VALIDATOR_DISTRIBUTION=
			"if(index == %d) // distribution\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
					"\t\tif(param != NULL)\n" + 
					"\t\t{\n" + 
					"\t\t\tvx_distribution dist = NULL;\n" + 
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist, sizeof(dist));\n" +
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n\n" +
					"            status |= vxReleaseDistribution(&dist);\n" +
					"\t\t}\n" +
					"\t\tstatus |= vxReleaseParameter(&param);\n" + 
					"    }\n";
	/**
	 * This has the same shape as the distribution template, but for a matrix reference. It uses
	 * only the index placeholder and sets no attributes on metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_MATRIX      = 
			"if(index == %d) // matrix\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_matrix matrix = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
					"            if(status == VX_SUCCESS)\n" +
					"\t\t\t{\n" +
					"            \tstatus = VX_SUCCESS;\n" +
					"\t\t\t}\n" +
					"            status |= vxReleaseMatrix(&matrix);\n" +
					"\t\t}\n" +
					"    \tstatus |= vxReleaseParameter(&param);\n" +
					"    }\n";
	/**
	 * The meta format does not take its values from the bound pyramid. It always publishes width
	 * 640, height 480, 3 levels and scale 0.5, and only the format comes from %s. The queried
	 * pyramid serves only as a presence check before those calls, and it is released afterwards.
	 */
	private static final String OUTPUT_VALIDATOR_PYRAMID     = 
			"if(index == %d) // pyramid\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_pyramid pyramid = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" +
					"    \t\tif(pyramid && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"    \t\t\tvx_uint32 width = 640;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n\n" +
					"    \t\t\tvx_uint32 height = 480;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n\n" +
					"    \t\t\tvx_size num_levels = 3;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n\n" +
					"    \t\t\tvx_float32 scale = 0.5;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n\n" +
					"    \t\t\tvx_df_image format = %s;\n" +
					"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n\n" +
					"                status |= vxReleasePyramid(&pyramid);\n" +
					"            }\n" +
					"            status |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This runs only when the remap reference is non-null and the query succeeded. It sets status
	 * to VX_SUCCESS, ORs in the result of releasing the remap, and describes nothing on metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_REMAP       = 
			"if(index == %d) // remap\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_remap remap = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" +
					"    \t\tif(remap && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"                /* \todo what are we checking? */\n" +
					"                status = VX_SUCCESS;\n" +
					"    \t\t\tstatus |= vxReleaseRemap(&remap);\n" +
					"    \t\t}\n" +
					"    \t\tstatus |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This is like the remap output template: a non-null convolution with a successful query
	 * yields VX_SUCCESS plus the release result. No rows, columns or scale are written to metaObj.
	 */
	private static final String OUTPUT_VALIDATOR_CONVOLUTION = 
			"if(index == %d) // convolution\n" +
					"    {\n"+
					"    \tparam = vxGetParameterByIndex(node, index);\n" +
					"    \tif (param != NULL)\n" +
					"    \t{\n" +
					"    \t\tvx_convolution convolution = NULL;\n" +
					"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" +
					"    \t\tif(convolution && (status == VX_SUCCESS))\n" +
					"    \t\t{\n" +
					"                status = VX_SUCCESS;\n" +
					"    \t\t\tstatus |= vxReleaseConvolution(&convolution);\n" +
					"    \t\t}\n" +
					"    \t\tstatus |= vxReleaseParameter(&param);\n" +
					"    \t}\n" +
					"    }\n";
	/**
	 * This template tests only that the LUT reference is non-null, not the query status, before
	 * setting VX_SUCCESS and releasing the LUT. It has only the index placeholder, so no LUT type
	 * is passed for output.
	 */
	private static final String OUTPUT_VALIDATOR_LUT          =
			"if(index == %d) //lut\n" +
					"    {\n" +
					"\t\tparam = vxGetParameterByIndex(node, index);\n" +
					"\t\tif (param != NULL)\n" +
					"\t\t{\n" +
					"\t\t\tvx_lut lut = NULL;\n" +
					"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" +
					"\t\t\tif(lut)\n" +
					"\t\t\t{\n" +
					"\t\t\t\tstatus = VX_SUCCESS;\n" +
					"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" +
					"\t\t\t}\n" +
					"\t\t\tstatus |= vxReleaseParameter(&param);\n" +
					"\t\t}\n" +
					"    }\n";
	
	/**
	 * Type names kept as strings. The list starts empty for each page instance and is not shared
	 * between pages, because it is an instance field.
	 */
	private ArrayList<String> typeList = new ArrayList<String>();

	/**
	 * Each row has eight cells: the OpenVX reference type, an element or format label, the
	 * kernel-side type name, the reference's type constant, a C block that queries the parameter's
	 * attributes, a C block that writes attributes to metaObj (images copy width and height and
	 * fix the format, arrays copy item type and capacity, pyramids write 640, 480, 3 levels and
	 * 0.5), and one or two substitution values. In the array rows the first block has two %s
	 * slots, for the item type constant and for sizeof. Filling the "int" array row's first block
	 * with 2, VX_TYPE_INT32 and vx_int32 yields "if(index == 2)", "type == VX_TYPE_INT32" and
	 * "sizeof(vx_int32)".
	 */
	private static final String[][] paraTable = {
			{ "vx_image", "unsigned char", "image2d_t", "VX_TYPE_IMAGE", 
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U8",""},
			{ "vx_image","unsigned short","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U16",""},
			{ "vx_image","signed short","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S16",""},
			{ "vx_image","unsigned int","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U32",""},
			{ "vx_image","signed int","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S32",""},
			{ "vx_image","VIRT","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_VIRT",""},
			{ "vx_image","RGB","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGB",""},
			{ "vx_image","RGBX","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGBX",""},
			{ "vx_image","NV12","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV12",""},
			{ "vx_image","NV21","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV21",""},
			{ "vx_image","UYVY","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_UYVY",""},
			{ "vx_image","YUYV","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUYV",""},
			{ "vx_image","IYUV","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_IYUV",""},
			{ "vx_image","YUV4","image2d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUV4",""},
			{ "vx_image","unsigned char","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U8",""},
			{ "vx_image","unsigned short","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U16",""},
			{ "vx_image","signed short","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S16",""},
			{ "vx_image","unsigned int","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_U32",""},
			{ "vx_image","int","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_S32",""},
			{ "vx_image","VIRT","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_VIRT",""},
			{ "vx_image","RGB","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGB",""},
			{ "vx_image","RGBX","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_RGBX",""},
			{ "vx_image","NV12","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV12",""},
			{ "vx_image","NV21","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_NV21",""},
			{ "vx_image","UYVY","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_UYVY",""},
			{ "vx_image","YUYV","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUYV",""},
			{ "vx_image","IYUV","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_IYUV",""},
			{ "vx_image","YUV4","image3d_t","VX_TYPE_IMAGE",
				"if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if((status == VX_SUCCESS) && (img) )\n" + 
				"            {\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_WIDTH\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"            \tif((status == VX_SUCCESS) && (width < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_HEIGHT\n" + 
				"            \tvx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"            \tif((status == VX_SUCCESS) && (height < UINT16_MAX))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"            \t// VX_IMAGE_ATTRIBUTE_FORMAT\n" + 
				"            \tvx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if ((status == VX_SUCCESS) && (format == %s))\n" + 
				"                \tstatus = VX_SUCCESS;\n" + 
				"                else\n" + 
				"                \tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n", "if(index == %d) // image\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"        {\n" + 
				"            vx_image img = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &img, sizeof(img));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"            {\n" + 
				"            \tvx_uint32 width = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"                vx_uint32 height = 0;\n" + 
				"                status |= vxQueryImage(img, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"                vx_df_image format = %s;\n" + 
				"                status |= vxSetMetaFormatAttribute(metaObj, VX_IMAGE_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleaseImage(&img);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"        }\n" + 
				"    }\n","VX_DF_IMAGE_YUV4",""},
			{ "vx_array","int8","vx_array_char","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT8", "vx_char" },
			{ "vx_array","unsigned char","vx_array_uchar","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT8","vx_uint8" },
			{ "vx_array","char","vx_array_char","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_CHAR","vx_int8" },
			{ "vx_array","unsigned short","vx_array_ushort","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT16","vx_uint16" },
			{ "vx_array","short","vx_array_short","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT16","vx_int16" },
			{ "vx_array","unsigned int","vx_array_uint","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_UINT32","vx_uint32" },
			{ "vx_array","int","vx_array_int","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_INT32","vx_int32" },
			{ "vx_array","float","vx_array_float","VX_TYPE_ARRAY",
				"if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \t// VX_ARRAY_ATTRIBUTE_ITEMTYPE\n" + 
				"            \tvx_enum type = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_NUMITEMS\n" + 
				"\t\t\t\tvx_size num_items = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &num_items, sizeof(num_items));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (num_items != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_CAPACITY\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (capacity != 0))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t// VX_ARRAY_ATTRIBUTE_ITEMSIZE\n" + 
				"\t\t\t\tvx_size item_size = 0;\n" + 
				"            \tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMSIZE, &item_size, sizeof(item_size));\n" + 
				"\t\t\t\tif ((status == VX_SUCCESS) && (item_size == sizeof(%s)))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // array\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_array array = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &array, sizeof(vx_array));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_ITEMTYPE, &type, sizeof(type));\n" + 
				"\n" + 
				"\t\t\t\tvx_size capacity = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryArray(array, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"\t\t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_ARRAY_ATTRIBUTE_CAPACITY, &capacity, sizeof(capacity));\n" + 
				"                status |= vxSetArrayAttribute(array, VX_ARRAY_ATTRIBUTE_NUMITEMS, &capacity, sizeof(capacity));\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseArray(&array);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "VX_TYPE_FLOAT32","vx_float32" },
			{ "vx_scalar","int8","global char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT8", "VX_TYPE_INT8"},
			{ "vx_scalar","unsigned char","global unsigned char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT8", "VX_TYPE_UINT8"},
			{ "vx_scalar","char","global char *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_CHAR", "VX_TYPE_CHAR"},
			{ "vx_scalar","unsigned short","global unsigned short *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT16", "VX_TYPE_UINT16"},
			{ "vx_scalar","short","global short *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT16", "VX_TYPE_INT16"},
			{ "vx_scalar","unsigned int","global unsigned int *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_UINT32", "VX_TYPE_UINT32"},
			{ "vx_scalar","int","global int *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_INT32", "VX_TYPE_INT32"},
			{ "vx_scalar","float","global float *","VX_TYPE_SCALAR",
				"if(index == %d) //scalar\n" + 
				"    {\n" + 
				"        param = vxGetParameterByIndex(node, index);\n" + 
				"        if(param != NULL)\n" + 
				"\t\t{\n" + 
				"            vx_scalar scalar = NULL;\n" + 
				"            status = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &scalar, sizeof(scalar));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t// VX_SCALAR_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryScalar(scalar, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif (%s == type)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\telse\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseScalar(&scalar);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"\t}\n", "if(index == %d) // scalar\n" + 
				"\t{\n" + 
				"\t\tvx_enum type = %s;\n" + 
				"\t\tstatus = VX_SUCCESS;\n" + 
				"\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_SCALAR_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t}\n", "VX_TYPE_FLOAT32", "VX_TYPE_FLOAT32"},
			{ "vx_matrix","int8","vx_matrix_char","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_INT8", ""},
			{ "vx_matrix","unsigned char","vx_matrix_uchar","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_UINT8", ""},
			{ "vx_matrix","char","vx_matrix_char","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_CHAR", ""},
			{ "vx_matrix","unsigned short","vx_matrix_ushort","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_UINT16", ""},
			{ "vx_matrix","short","vx_matrix_short","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_INT16", ""},
			{ "vx_matrix","unsigned int","vx_matrix_uint","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_UINT32", ""},
			{ "vx_matrix","int","vx_matrix_int","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_INT32", ""},
			{ "vx_matrix","float","vx_matrix_float","VX_TYPE_MATRIX",
				"if(index == %d) // matrix\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_matrix matrix = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum data_type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_TYPE, &data_type, sizeof(data_type));\n" + 
				"\t\t\t\tif(data_type != %s)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_TYPE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns != 3)\n" + 
				"\t\t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"\n" + 
				"\t\t\t\t//VX_MATRIX_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0ul;\n" + 
				"\t\t\t\tstatus |= vxQueryMatrix(matrix, VX_MATRIX_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif((status == VX_SUCCESS) && (size == 36))\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // matrix\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_matrix matrix = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &matrix, sizeof(matrix));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"            status |= vxReleaseMatrix(&matrix);\n" + 
				"\t\t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_TYPE_FLOAT32", ""},
			{ "vx_lut","unsigned char","vx_lut_uchar","VX_TYPE_LUT",
				"if(index == %d) //lut\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_lut lut = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" + 
				"\t\t\tif(lut)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif(type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" + 
				"\t\t\t\tvx_size count = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" + 
				"\t\t\t\tif(count == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) //lut\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_lut lut = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" + 
				"\t\t\tif(lut)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "VX_TYPE_UINT8", ""},
			{ "vx_lut","unsigned short","vx_lut_ushort","VX_TYPE_LUT",
				"if(index == %d) //lut\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_lut lut = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" + 
				"\t\t\tif(lut)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_TYPE\n" + 
				"\t\t\t\tvx_enum type = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"\t\t\t\tif(type == %s)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_LUT_ATTRIBUTE_COUNT\n" + 
				"\t\t\t\tvx_size count = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryLUT(lut, VX_LUT_ATTRIBUTE_COUNT, &count, sizeof(count));\n" + 
				"\t\t\t\tif(count == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) //lut\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_lut lut = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &lut, sizeof(lut));\n" + 
				"\t\t\tif(lut)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\t\t\t\tstatus |= vxReleaseLUT(&lut);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "VX_TYPE_UINT16", ""},
			{ "vx_distribution","","vx_distribution","VX_TYPE_DISTRIBUTION",
				"if (index == %d) // distribution\n" + 
				"\t{\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_distribution dist = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist,\n" + 
				"\t\t\t\t\tsizeof(dist));\n" + 
				"\t\t\tif (status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_BINS\n" + 
				"\t\t\t\tvx_size numBins = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_BINS, &numBins,\n" + 
				"\t\t\t\t\t\tsizeof(numBins));\n" + 
				"\t\t\t\tif (numBins == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS\n" + 
				"\t\t\t\tvx_size dim = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_DIMENSIONS, &dim,\n" + 
				"\t\t\t\t\t\t\t\tsizeof(dim));\n" + 
				"\t\t\t\tif (dim == 1)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_OFFSET\n" + 
				"\t\t\t\tvx_size offset = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_OFFSET, &offset,\n" + 
				"\t\t\t\t\t\tsizeof(offset));\n" + 
				"\t\t\t\tif (offset == 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_RANGE\n" + 
				"\t\t\t\tvx_size range = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_RANGE, &range, sizeof(range));\n" + 
				"\t\t\t\tif (range == 256)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_WINDOW\n" + 
				"\t\t\t\tvx_uint32 window = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_WINDOW, &window,\n" + 
				"\t\t\t\t\t\tsizeof(window));\n" + 
				"\t\t\t\tif (window == 1)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_DISTRIBUTION_ATTRIBUTE_SIZE\n" + 
				"\t\t\t\tvx_size size = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryDistribution(dist,\n" + 
				"\t\t\t\t\t\tVX_DISTRIBUTION_ATTRIBUTE_SIZE, &size, sizeof(size));\n" + 
				"\t\t\t\tif (size == 0)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseDistribution(&dist);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t}\n", "if(index == %d) // distribution\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_distribution dist = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &dist, sizeof(dist));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseDistribution(&dist);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "", ""},
			{ "vx_remap","","vx_remap","VX_TYPE_REMAP",
				"if(index == %d) // remap\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_remap remap = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" + 
				"\t\t\tif(remap)\n" + 
				"\t\t\t{\n" + 
				"                /* \todo what are we checking? */\n" + 
				"                status = VX_SUCCESS;\n" + 
				"\t\t\t\tvxReleaseRemap(&remap);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // remap\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_remap remap = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &remap, sizeof(remap));\n" + 
				"    \t\tif(remap && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"                /* \todo what are we checking? */\n" + 
				"                status = VX_SUCCESS;\n" + 
				"    \t\t\tstatus |= vxReleaseRemap(&remap);\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "", ""},
			{ "vx_delay","","vx_delay","VX_TYPE_DELAY", "", "", "", "", },
			{ "vxc_pyramid","unsigned char","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U8", ""},
			{ "vxc_pyramid","unsigned short","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U16", ""},
			{ "vxc_pyramid","signed short","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_S16", ""},
			{ "vxc_pyramid","unsigned int","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_U32", ""},
			{ "vxc_pyramid","signed int","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_S32", ""},
			{ "vxc_pyramid","VIRT","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_VIRT", ""},
			{ "vxc_pyramid","RGB","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_RGB", ""},
			{ "vxc_pyramid","RGBX","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_RGBX", ""},
			{ "vxc_pyramid","YUV4","vxc_pyramid","VX_TYPE_PYRAMID",
				"if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_pyramid pyramid = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"            if (pyramid)\n" + 
				"            {\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_LEVELS\n" + 
				"            \tvx_size level = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_LEVELS, &level, sizeof(level));\n" + 
				"                if (level !=0)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_SCALE\n" + 
				"                vx_float32 scale = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"                if (scale == 0.5)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_WIDTH\n" + 
				"                vx_uint32 width = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"                if (width < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_HEIGHT\n" + 
				"                vx_uint32 height = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"                if (height < UINT16_MAX)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"            \t//VX_PYRAMID_ATTRIBUTE_FORMAT\n" + 
				"                vx_df_image format = 0;\n" + 
				"            \tstatus |= vxQueryPyramid(pyramid, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"                if (format == %s)\n" + 
				"                {\n" + 
				"                    status = VX_SUCCESS;\n" + 
				"                }\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // pyramid\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_pyramid pyramid = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &pyramid, sizeof(pyramid));\n" + 
				"    \t\tif(pyramid && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"    \t\t\tvx_uint32 width = 640;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_WIDTH, &width, sizeof(width));\n" + 
				"\n" + 
				"    \t\t\tvx_uint32 height = 480;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_HEIGHT, &height, sizeof(height));\n" + 
				"\n" + 
				"    \t\t\tvx_size num_levels = 3;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_LEVELS, &num_levels, sizeof(num_levels));\n" + 
				"\n" + 
				"    \t\t\tvx_float32 scale = 0.5;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_SCALE, &scale, sizeof(scale));\n" + 
				"\n" + 
				"    \t\t\tvx_df_image format = %s;\n" + 
				"    \t\t\tstatus |= vxSetMetaFormatAttribute(metaObj, VX_PYRAMID_ATTRIBUTE_FORMAT, &format, sizeof(format));\n" + 
				"\n" + 
				"                status |= vxReleasePyramid(&pyramid);\n" + 
				"            }\n" + 
				"            status |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "VX_DF_IMAGE_YUV4", ""},
			{ "vx_threshold","binary","vx_threshold","VX_TYPE_THRESHOLD",
				"if(index == %d) // threshold\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif(param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_threshold threshold = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"    \t\tif(status == VX_SUCCESS)\n" + 
				"    \t\t{\n" + 
				"    \t\t\t//VX_THRESHOLD_ATTRIBUTE_TYPE\n" + 
				"    \t\t\tvx_enum type = 0;\n" + 
				"    \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"    \t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n" + 
				"    \t\t\t{\n" + 
				"    \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER\n" + 
				"        \t\t\tvx_int32 lower = 0, upper = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER, &lower, sizeof(lower));\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER, &upper, sizeof(upper));\n" + 
				"\n" + 
				"        \t\t\tif((status == VX_SUCCESS) && lower < upper)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\telse\n" + 
				"        \t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n" + 
				"    \t\t\t{\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE\n" + 
				"        \t\t\tvx_int32 value = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE, &value, sizeof(value));\n" + 
				"        \t\t\tif(status == VX_SUCCESS)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseThreshold(&threshold);\n" + 
				"    \t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "if(index == %d) // threshold\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_threshold threshold = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseThreshold(&threshold);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_THRESHOLD_TYPE_BINARY", ""},
			{ "vx_threshold","range","vx_threshold","VX_TYPE_THRESHOLD",
				"if(index == %d) // threshold\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif(param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_threshold threshold = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"    \t\tif(status == VX_SUCCESS)\n" + 
				"    \t\t{\n" + 
				"    \t\t\t//VX_THRESHOLD_ATTRIBUTE_TYPE\n" + 
				"    \t\t\tvx_enum type = 0;\n" + 
				"    \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_TYPE, &type, sizeof(type));\n" + 
				"    \t\t\tif(type == VX_THRESHOLD_TYPE_RANGE)\n" + 
				"    \t\t\t{\n" + 
				"    \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER\n" + 
				"        \t\t\tvx_int32 lower = 0, upper = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_LOWER, &lower, sizeof(lower));\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_UPPER, &upper, sizeof(upper));\n" + 
				"\n" + 
				"        \t\t\tif((status == VX_SUCCESS) && lower < upper)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"        \t\t\telse\n" + 
				"        \t\t\t\tstatus = VX_ERROR_INVALID_VALUE;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t\telse if(type == VX_THRESHOLD_TYPE_BINARY)\n" + 
				"    \t\t\t{\n" + 
				"        \t\t\t//VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE\n" + 
				"        \t\t\tvx_int32 value = 0;\n" + 
				"        \t\t\tstatus |= vxQueryThreshold(threshold, VX_THRESHOLD_ATTRIBUTE_THRESHOLD_VALUE, &value, sizeof(value));\n" + 
				"        \t\t\tif(status == VX_SUCCESS)\n" + 
				"        \t\t\t\tstatus = VX_SUCCESS;\n" + 
				"    \t\t\t}\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseThreshold(&threshold);\n" + 
				"    \t}\n" + 
				"    \tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "if(index == %d) // threshold\n" + 
				"    {\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif(param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_threshold threshold = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &threshold, sizeof(threshold));\n" + 
				"            if(status == VX_SUCCESS)\n" + 
				"\t\t\t{\n" + 
				"            \tstatus = VX_SUCCESS;\n" + 
				"\t\t\t}\n" + 
				"\n" + 
				"            status |= vxReleaseThreshold(&threshold);\n" + 
				"\t\t}\n" + 
				"\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    }\n", "VX_THRESHOLD_TYPE_RANGE", ""},
			{ "vx_convolution","","vx_convolution","VX_TYPE_CONVOLUTION",
				"if(index == %d) // convolution\n" + 
				"    {\n" + 
				"#define VX_MAX_CONVOLUTION_DIM\t(15)\n" + 
				"\t\tparam = vxGetParameterByIndex(node, index);\n" + 
				"\t\tif (param != NULL)\n" + 
				"\t\t{\n" + 
				"\t\t\tvx_convolution convolution = NULL;\n" + 
				"\t\t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" + 
				"\t\t\tif(convolution)\n" + 
				"\t\t\t{\n" + 
				"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_ROWS\n" + 
				"\t\t\t\tvx_size rows = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_ROWS, &rows, sizeof(rows));\n" + 
				"\t\t\t\tif(rows < VX_MAX_CONVOLUTION_DIM)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\t//VX_CONVOLUTION_ATTRIBUTE_COLUMNS\n" + 
				"\t\t\t\tvx_size columns = 0;\n" + 
				"\t\t\t\tstatus |= vxQueryConvolution(convolution, VX_CONVOLUTION_ATTRIBUTE_COLUMNS, &columns, sizeof(columns));\n" + 
				"\t\t\t\tif(columns < VX_MAX_CONVOLUTION_DIM)\n" + 
				"\t\t\t\t\tstatus = VX_SUCCESS;\n" + 
				"\n" + 
				"\t\t\t\tstatus |= vxReleaseConvolution(&convolution);\n" + 
				"\t\t\t}\n" + 
				"\t\t\tstatus |= vxReleaseParameter(&param);\n" + 
				"\t\t}\n" + 
				"    }\n", "if(index == %d) // convolution\n" + 
				"    {\n" + 
				"    \tparam = vxGetParameterByIndex(node, index);\n" + 
				"    \tif (param != NULL)\n" + 
				"    \t{\n" + 
				"    \t\tvx_convolution convolution = NULL;\n" + 
				"    \t\tstatus = vxQueryParameter(param, VX_PARAMETER_ATTRIBUTE_REF, &convolution, sizeof(convolution));\n" + 
				"    \t\tif(convolution && (status == VX_SUCCESS))\n" + 
				"    \t\t{\n" + 
				"                status = VX_SUCCESS;\n" + 
				"    \t\t\tstatus |= vxReleaseConvolution(&convolution);\n" + 
				"    \t\t}\n" + 
				"    \t\tstatus |= vxReleaseParameter(&param);\n" + 
				"    \t}\n" + 
				"    }\n", "", ""}
	};
	
	/**
	 * Maps each Argument to the four table columns by index, which must match the order of
	 * columnNames in createControl; other indexes show an empty string.
	 */
	private class ArgumentsLabelProvider extends LabelProvider implements
			ITableLabelProvider, IFontProvider, ITableFontProvider, IColorProvider {
		/**
		 * The flag is accepted but not kept, so rows are labelled the same way whether true or
		 * false is passed.
		 */
		public ArgumentsLabelProvider(boolean showFuncName) {
		}

		/**
		 * No row has an icon, so this and getColumnImage always return null.
		 */
		public Image getImage(Object element) {
			return null;
		}

		/**
		 * Delegates to column 0, so a row's plain text is the argument's ID as a decimal string,
		 * for example "2" for the third argument.
		 */
		public String getText(Object element) {
			return getColumnText(element, 0);
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * The viewer calls this once per row and column. The index follows the order of
		 * columnNames in createControl. The cast succeeds because the content provider only ever
		 * returns an Argument array.
		 */
		public String getColumnText(Object element, int columnIndex) {
			Argument arg = (Argument) element;
			switch (columnIndex) {
			case 0:
				// The ID is zero-based, so the first argument shows 0. That is the same number
				// getValidatorCode writes into that argument's index == %d test, so the table
				// shows which branch belongs to which row.
				return String.valueOf(arg.getID());
			case 1:
				// Shows the full map key, such as image2d_t(unsigned char), rather than the
				// resolved kernel type from getType, so the chosen format or element type stays
				// visible.
				return arg.getDisplayType();
			case 2:
				// The name as the dialog stored it, already trimmed and checked to be a unique
				// identifier.
				return arg.getName();
			case 3:
				// Shows Input or Output, the literal stored by the dialog. The dialog keeps OK
				// disabled until a direction is chosen, so an empty cell cannot come from an
				// accepted dialog.
				return arg.getDirction();
			default:
				break;
			}
			// Reached for any column index above 3, so a column added to columnNames shows empty
			// cells until a matching case is added here.
			return "";
		}

		/**
		 * Returning null from this and the other colour and font methods makes JFace use the
		 * table's default colours and font.
		 */
		public Color getForeground(Object element) {
			return null;
		}

		public Font getFont(Object element, int columnIndex) {
			return null;
		}

		public Color getBackground(Object element) {
			return null;
		}

		public Font getFont(Object element) {
			return null;
		}
	}
	
	/**
	 * A key is the type from column 2, followed by column 1 in parentheses when column 1 is not
	 * empty; for example, a type "vx_image" with qualifier "in" gives "vx_image(in)". Keys are
	 * added to typeList in row order, so duplicates appear there again.
	 */
	private void initParaInfoTable(String[][] paraTable, HashMap<String, paraInfo> table) {
		// Every iteration assigns a fresh record, so no record is shared between two keys.
		paraInfo pi = null;
		// Walks paraTable in declaration order. That order becomes the order of typeList, and with
		// it the order of the type drop-down in the edit dialog.
		for (int i = 0; i < paraTable.length; i++) {
			// Column 1 is skipped here because it only qualifies the key. Each row must hold at
			// least eight strings; a shorter row would throw ArrayIndexOutOfBoundsException while
			// the page is being constructed.
			pi = new paraInfo(paraTable[i][0], paraTable[i][2], paraTable[i][3], paraTable[i][4],
					paraTable[i][5], paraTable[i][6], paraTable[i][7]);
			String key = "";
			// The distribution, remap, delay and convolution rows have an empty column 1, so their
			// keys are the bare type name, such as vx_distribution. The RGB 3D image row has
			// column 1 "RGB" and gives image3d_t(RGB), and the int scalar row gives global int
			// *(int).
			if (paraTable[i][1].length() > 0) {
				key = String.format("%s(%s)", paraTable[i][2], paraTable[i][1]);
			} else {
				key = paraTable[i][2];
			}
			// paraTableMap is static and every page constructor calls this method, so later pages
			// put equal records under the same keys, replacing the earlier ones. The map holds one
			// record per key, so two rows producing the same key would leave only the later row
			// reachable.
			table.put(key, pi);
			// typeList belongs to this instance and is filled only here. It is the only source of
			// the dialog's drop-down, and a key typed by hand is still checked against
			// paraTableMap before OK is enabled.
			typeList.add(key);
		}
	}

	/**
	 * Compared with >= by the Append and Remove handlers: Append turns off when the fifteenth
	 * argument is added and turns back on once one is removed.
	 */
	protected static final int MAX_ARGS_COUNT = 15;

	/**
	 * Skips straight to the configuration page of the handler selected on the wizard's main page,
	 * and returns null, meaning no next page, while no handler is selected.
	 */
	public IWizardPage getNextPage() {
		// Requires the hosting wizard to be a CDTCommonProjectWizard; otherwise the cast throws.
		// The handler is read fresh on every call, so choosing another handler on the main page
		// changes where Next leads.
		MBSWizardHandler h_selected = ((CDTCommonProjectWizard)getWizard()).fMainPage.h_selected;
		// Whatever page the handler's getConfigPage returns is passed on unchanged, including
		// null.
		return h_selected == null ? null : h_selected.getConfigPage();
	}

	/**
	 * Prepares everything the page needs before its controls exist: the empty arguments list, the
	 * shared type map and this page's type list, the page-data map and the license manager.
	 * createControl builds the widgets later.
	 */
	public VIPKernelV0WizardArgsPage(String pageName) {
		super(pageName);
		// Replaces the null set by the field initializer, so after construction the builder
		// methods can iterate without a null check.
		arguments = new ArrayList<Argument>();
		// Starts incomplete, because the arguments list is empty until the user appends one.
		setPageComplete(false);
		// Depends on the typeList field initializer having already run. Java runs field
		// initializers after the superclass constructor and before the rest of this body, so the
		// list exists when initParaInfoTable adds to it.
		initParaInfoTable(paraTable, paraTableMap);
		// The same map is reused by every getPageData call, which overwrites its ten keys each
		// time.
		data = new HashMap<String, String>();
		// validatePage only uses lm when the list is non-empty, and the list cannot grow before
		// createControl wires Append, so setting it last is enough. The field initializer at its
		// declaration set it to null just before this body ran.
		lm = LicenseManager.getInstance();
	}
	
	/**
	 * Lays out the table and the button column side by side, attaches the content and label
	 * providers to the viewer, wires double-click editing, then validates once and clears the
	 * messages.
	 */
	public void createControl(Composite parent) {
		// Two columns: this method's table composite takes the first one, and the button composite
		// from createButtons takes the second.
		Composite container = ControlFactory.createComposite(parent, 2);
		// The cast assumes ControlFactory gave the composite a GridLayout. The same layout object
		// is changed in place and set back.
		GridLayout layout = (GridLayout) container.getLayout();
		// Unequal widths let the table's column take more room than the narrow button column.
		layout.makeColumnsEqualWidth = false;
		// No outer margin, so the two columns sit flush against the wizard page edges.
		layout.marginWidth = 0;
		container.setLayout(layout);

		// Attaches a help context to the parent, so asking for help on this page opens the topic
		// registered under this ID.
		PlatformUI.getWorkbench().getHelpSystem().setHelp(parent, "com.zalrato.vdt.ui.wizard_new_kernel_project");
				
		// One column, holding the label above the table.
		Composite outlineSelectionComposite = ControlFactory.createComposite(container, 1);
		GridLayout outlineSelectionLayout = (GridLayout) outlineSelectionComposite.getLayout();
		outlineSelectionLayout.makeColumnsEqualWidth = false;
		// Set back after the change so the composite uses the adjusted layout.
		outlineSelectionComposite.setLayout(outlineSelectionLayout);
		// The buttons are created after the table composite, so the table fills the first column
		// of the two-column grid and the buttons the second.
		createButtons(container);

		// Created after createButtons but inside outlineSelectionComposite, so it still sits above
		// the table in the first column.
		ControlFactory.createLabel(outlineSelectionComposite, "Kernel arguments list:");
		// The order here must match the case indexes in getColumnText: 0 for the ID, 1 for the
		// type key, 2 for the name and 3 for the direction.
		String[] columnNames = new String[] { "No.", "Type", "Name", "Direction" };
		// One width per column name; both arrays must have the same length, four here.
		int[] columnWidths = new int[] { 40, 150, 150, 100};
		tv = ControlFactory.createTableViewer(outlineSelectionComposite,
				440, 300, 67906, columnNames, columnWidths);
		// Kept in a field so the handlers can read the selected row index, which they use directly
		// as an index into arguments.
		table = tv.getTable();
		// Together with the label provider, this turns the arguments list into table rows.
		tv.setContentProvider(new IStructuredContentProvider() {
			public Object[] getElements(Object inputElement) {
				// The viewer is always given the arguments list itself; the array is a fresh
				// snapshot on each setInput, which is why every handler calls setInput after
				// changing the list.
				if (inputElement == null || !(inputElement instanceof ArrayList<?>))
					return null;
				// A typed Argument array, so the label provider's cast to Argument always
				// succeeds. Its order is the list order, which makes row indexes equal list
				// indexes.
				return ((ArrayList<?>) inputElement).toArray(new Argument[0]);
			}

			// The provider keeps no state, so there is nothing to release.
			public void dispose() {
			}

			// Nothing caches the input, so a new input needs no work here.
			public void inputChanged(Viewer viewer, Object oldInput,
					Object newInput) {
			}
		});
		// Installed after the content provider, so the first setInput can label the rows.
		tv.setLabelProvider(new ArgumentsLabelProvider(true));
		// Double-clicking a row offers the same edit as the Edit button.
		tv.addDoubleClickListener(new IDoubleClickListener() {
			public void doubleClick(DoubleClickEvent event) {
				// The row index equals the list index because the content provider returns the
				// list in order.
				int v = table.getSelectionIndex();
				// The argument is read before the dialog opens so its current values can fill the
				// dialog.
				Argument a = arguments.get(v);
				// v is passed so the dialog's duplicate-name check skips this argument and its
				// unchanged name stays acceptable.
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(), v,
						a.getDisplayType(),
						a.getName(),
						a.getDirction());
				// JFace returns 0 for OK, so any other result, such as Cancel, leaves the argument
				// unchanged.
				if (dlg.open() != Window.OK) {
					return;
				}
				// The new values go into the same Argument object, so its ID and its place in the
				// list stay as they were.
				a.setType(dlg.getArgType());
				a.setName(dlg.getArgName());
				a.setDirection(dlg.getArgDirection());

				// Rebuilds the rows so the edited type, name or direction shows at once.
				tv.setInput(arguments);

			}
		});
		// The first input is the list built in the constructor, which is empty for a new page and
		// gives an empty table.
		tv.setInput(arguments);

		// Must run before anything on this page converts dialog units into pixels.
		initializeDialogUnits(parent);
		
		// Registers the container as the page's control, which a wizard page needs before it can
		// be shown.
		setControl(container);
		// Applies the dialog font to the whole widget tree under the container.
		Dialog.applyDialogFont(container);
		// Clears the messages after validating, so a new page does not open with the "add at least
		// one argument" error, while still staying incomplete.
		boolean result = validatePage();
		// Passes the result on. The wizard reads completeness through the overridden
		// isPageComplete, which validates again on each request.
		setPageComplete(result);
		// With the next line, this removes the message that validatePage set for the empty list.
		setErrorMessage(null);
		setMessage(null);
	}

	/**
	 * Filled by getPageData and handed to the template engine. Created once in the constructor;
	 * every call returns this same instance with its values overwritten.
	 */
	private Map<String, String> data;
	/**
	 * This initializer sets null; the constructor then replaces it with
	 * LicenseManager.getInstance().
	 */
	private LicenseManager lm = null;
	/**
	 * Builds the Append, Up, Down, Edit and Remove buttons stacked in one column. Each handler
	 * reads the table's selected index, changes arguments, and ends with tv.setInput so the viewer
	 * shows the new list.
	 */
	private void createButtons(Composite container) {
		// One column, so the buttons stack vertically in the second column of createControl's
		// grid.
		Composite kernelButtons = ControlFactory.createComposite(container, 1);
		// Final so the Append and Remove handlers below can enable and disable this button.
		final Button append = ControlFactory.createPushButton(kernelButtons, "Append");
		// The list is empty when the buttons are built, so Append starts enabled; the handlers
		// below keep it disabled once MAX_ARGS_COUNT (15) arguments exist.
		if (arguments.size() >= MAX_ARGS_COUNT) {
			// Would only apply if the page were built with 15 or more arguments already in the
			// list.
			append.setEnabled(false);
		} else {
			append.setEnabled(true);
		}
		// Adds a new argument at the end of the list after the dialog returns OK.
		append.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// An id of -1 matches no list index, so the duplicate-name check compares the new
				// name with every existing argument. The empty initial type, name and direction
				// keep OK disabled until all three are filled in.
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(),
						-1, "", "", "");
				// Cancel or closing the dialog leaves the list and the page state unchanged.
				if (dlg.open() != Window.OK) {
					return;
				}
				// The new argument's ID is the current list size, so with 3 arguments it gets 3,
				// keeping IDs equal to list positions.
				Argument arg = new Argument(arguments.size(),
						dlg.getArgType(),
						dlg.getArgName(),
						dlg.getArgDirection());
				// The list stays sorted by ID, because the new ID is one above the largest
				// existing one.
				arguments.add(arg);
				// With 14 arguments before this click, the new one makes 15 and Append is
				// disabled.
				if (arguments.size() >= MAX_ARGS_COUNT) {
					append.setEnabled(false);
				} 
				// Checks the license as well as the count, so after an Append the page can still
				// be incomplete when the license check fails.
				boolean result = validatePage();
				setPageComplete(result);
				// Refreshes the table to include the new row.
				tv.setInput(arguments);
			}
		});

		// Moves the selected argument one place earlier.
		Button up = ControlFactory.createPushButton(kernelButtons, "Up");
		up.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// getSelectionIndex returns -1 when no row is selected, and the check below
				// rejects it.
				int v = table.getSelectionIndex();
				// The table is sorted by ID through the comparator, so the selected argument and
				// its upper neighbour must trade IDs by up and down before the sort actually swaps
				// them. Nothing happens for the first row or when nothing is selected.
				if (v > 0) {
					// For IDs 0, 1 and 2 with row 2 selected, this argument becomes 1 and the one
					// above becomes 2.
					Argument a = arguments.get(v);
					a.up();
					Argument b = arguments.get(v - 1);
					b.down();
					// The sort reorders the list to match the swapped IDs, so list positions and
					// IDs agree again.
					Collections.sort(arguments, comparator);
				}
				// Runs even when nothing moved, which only redraws the same rows.
				tv.setInput(arguments);
			}
		});
		// Moves the selected argument one place later.
		Button down = ControlFactory.createPushButton(kernelButtons, "Down");
		down.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// No selection gives -1, which the range check below rejects, as in Up.
				int v = table.getSelectionIndex();
				// Mirrors Up: the last row, or no selection, leaves the list as it is.
				if (v >= 0 && v < arguments.size() - 1) {
					// For IDs 0, 1 and 2 with row 0 selected, this argument becomes 1 and the next
					// becomes 0.
					Argument a = arguments.get(v);
					a.down();
					Argument b = arguments.get(v + 1);
					b.up();
					// After the sort the two arguments have traded places.
					Collections.sort(arguments, comparator);
				}
				// Refreshes so the new order shows.
				tv.setInput(arguments);
			}
		});
		// Edits the selected argument in place, as a double-click does.
		Button edit = ControlFactory.createPushButton(kernelButtons, "Edit");
		edit.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// -1 here means no row is selected.
				int v = table.getSelectionIndex();
				// nothing selected
				if (v < 0) {
					return;
				}
				// v is a valid row index at this point.
				Argument a = arguments.get(v);
				// Filled with the current type, name and direction, and given v so the argument's
				// own name does not count as a duplicate.
				EditV0ArgDialog dlg = new EditV0ArgDialog(getShell(),
						v, 
						a.getDisplayType(),
						a.getName(),
						a.getDirction());
				// Cancel keeps the argument as it was.
				if (dlg.open() != Window.OK) {
					return;
				}
				// Type, name and direction are written back, but the ID is not touched, so the
				// order stays the same.
				a.setType(dlg.getArgType());
				a.setName(dlg.getArgName());
				a.setDirection(dlg.getArgDirection());

				// Redraws the edited row.
				tv.setInput(arguments);
			}
		});

		// Deletes the selected argument and then closes the gap in the IDs.
		Button remove = ControlFactory.createPushButton(kernelButtons, "Remove");
		remove.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// -1 here means no row is selected.
				int v = table.getSelectionIndex();
				// nothing selected
				if (v < 0) {
					return;
				}
				// Removing by index moves every later element one place earlier in the list. Until
				// the loop below runs, their IDs are one larger than their positions.
				arguments.remove(v);
				// The size can only have dropped, so in practice this re-enables Append.
				if (arguments.size() >= MAX_ARGS_COUNT) {
					append.setEnabled(false);
				} else {
					append.setEnabled(true);
				}
				// renumber the arguments after the removed one
				for (int i = v; i < arguments.size(); i++) {
					// Example: IDs 0, 1, 2 and 3 with row 1 removed leave 0, 2 and 3. The loop
					// starts at index 1 and lowers those two, giving 0, 1 and 2.
					Argument a = arguments.get(i);
					// up lowers the ID by one and never below 0.
					a.up();
				}
				// Removing the last argument makes the page incomplete again.
				boolean result = validatePage();
				// Passes the new result on so the wizard's buttons reflect the smaller list.
				setPageComplete(result);
				// Refreshes so the renumbered rows show.
				tv.setInput(arguments);

			}
		});
	}
	
	/**
	 * Only the argument count and the license are checked; Edit, Up and Down do not call this
	 * method because they do not change the count.
	 */
	protected boolean validatePage() {
		// Clearing first means a message from an earlier check disappears once its cause is gone.
		setErrorMessage(null);
		setMessage(null);
		// The null test covers the field's initial value, which the constructor replaces with a
		// list.
		if (arguments == null || (arguments.size() <= 0)) {
			// Shown whenever the list is empty, for example right after the last argument is
			// removed.
			setErrorMessage("Please add at least one kernel argument");
			return false;
		} else {
			// The feature is only probed: a non-zero result reports the license manager's error,
			// and a successful checkout is checked back in at once.
			int ret = lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false);
			// Any non-zero return counts as failure, and the text shown comes from the license
			// manager rather than from this page.
			if(ret != 0) {
				setErrorMessage(lm.getErrorMessage());
				return false;
			}
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			// True only when the list is non-empty and the license check succeeded.
			return true;
		}
	}
	/**
	 * Ordering by ID difference relies on IDs being small non-negative positions, so the
	 * subtraction cannot overflow.
	 */
	Comparator<Argument> comparator = new Comparator<Argument>() {
		// Returns a negative number when c1's ID is smaller, so Collections.sort puts arguments in
		// ascending ID order. For IDs 3 and 1 it returns 2, so the argument with ID 1 comes first.
		public int compare(Argument c1, Argument c2) {
			return c1.getID() - c2.getID();
		}
	};

	/**
	 * Each argument becomes a tab-indented "type name", and entries are joined by a comma and
	 * newline. For example, int a and float b give "\tint a,\n\tfloat b". An empty list gives "".
	 */
	public String getKernelArgs() {
		// Starts empty, so an empty list returns the empty string.
		String allArgs = "";
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			// getType resolves the stored key through paraTableMap, so an argument of type
			// vx_array_int(int) named a gives "vx_array_int a".
			String argStr = a.getType() + " " + a.getName();
			// The separator is added only when something is already in the string, so it never
			// comes before the first entry and never follows the last one.
			if (allArgs.length() > 0) {
				allArgs += ",\n";
			}
			allArgs += "\t" + argStr;
		}
		// The list is walked in order, which is ID order after every button action.
		return allArgs;
	}

	/**
	 * Same order as getKernelArgs, but uses the application-side type and joins on one line, for
	 * example "int a, float b".
	 */
	public String getAppArgs() {
		// Starts empty, so an empty list gives an empty string.
		String allArgs = "";
		String argStr;
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			// getAppType returns column 0, so an image argument named img gives "vx_image img"
			// whatever its format.
			argStr = a.getAppType() + " " + a.getName();
			if (allArgs.length() > 0) {
				allArgs += ", ";
			}
			allArgs += argStr;
		}
		return allArgs;
	}

	/**
	 * Only the names, for example "a, b", so that a call can match the parameter list built by
	 * getAppArgs.
	 */
	public String getAppArgsNoType() {
		// Starts empty, so an empty list gives an empty string.
		String allArgs = "";
		String argStr;
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);
			// Only the name is used, so three arguments a, b and c give "a, b, c".
			argStr = a.getName();
			if (allArgs.length() > 0) {
				allArgs += ", ";
			}
			allArgs += argStr;
		}
		return allArgs;
	}

	/**
	 * The count as a decimal string, for example "3" for three arguments, because the page-data
	 * map holds only strings.
	 */
	public String getArgsCount() {
		return String.format("%d", arguments.size());
	}
	
	/**
	 * Builds one parameter-description entry per argument, in list order.
	 */
	public String getParamDescription() {
		String allParam = "";
		for (int i = 0; i < arguments.size(); i++) {
			// getDescription returns column 3, so a scalar argument puts VX_TYPE_SCALAR into its
			// entry.
			Argument a = arguments.get(i);			
			// The direction is upper-cased under a VX_ prefix, so "input" becomes "VX_INPUT" and
			// "output" becomes "VX_OUTPUT".
			String dir = "VX_" + a.getDirction().toUpperCase();
			// No separator comes before the first entry, so a single argument gives one entry
			// without a trailing comma.
			if (allParam.length() > 0) {
				allParam += ",\n";
			}
			// Every parameter is marked required, and entries are joined by a comma and newline,
			// as in getKernelArgs.
			allParam += "\t{" + dir + ", " + a.getDescription() + ", VX_PARAMETER_STATE_REQUIRED}";
		}
		// For an Input image and an Output scalar, the result is an entry with VX_INPUT and
		// VX_TYPE_IMAGE, then a comma and newline, then an entry with VX_OUTPUT and
		// VX_TYPE_SCALAR.
		return allParam;	
	}
	
	/**
	 * Builds one vxSetParameterByIndex call per argument, each passing the argument's name cast to
	 * vx_reference.
	 */
	public String getAppSetParam() {
		// Starts empty, so an empty list yields no calls.
		String allParam = "";
		for (int i = 0; i < arguments.size(); i++) {
			Argument a = arguments.get(i);			
			// One line per argument in list order. The generated index++ assigns indexes 0, 1, 2
			// and so on, and each result is OR-ed into status, so any failing call leaves it
			// non-zero.
			allParam += "                status |= vxSetParameterByIndex(node, index++, (vx_reference)" +a.getName() + ");\n";
		}	
		// Each line already starts with sixteen spaces and ends with a newline, so no separator is
		// placed between them.
		return allParam;		
	}

    /**
     * Concatenates the validator snippets of all arguments whose direction equals the given string
     * exactly, joining them with an else so the result forms one if/else-if chain. Each snippet is
     * a format string filled with the argument id, validator type and attribute type. For example,
     * two Input arguments give "A" + "    else " + "B", and no matching argument gives an empty
     * string.
     */
    public String getValidatorCode(String direction) {
        // Walks all arguments; only those whose direction matches add a branch.
        int index;
        // An empty result tells callers that no argument has this direction.
        String buf = "";

        for (index = 0; index < arguments.size(); index++) {
            Argument arg = arguments.get(index);

            // equals is case-sensitive, so only the exact strings the dialog stores, Input and
            // Output, match.
            if (arg.getDirction().equals(direction)) {
                // The separator is added only between snippets, never before the first one.
                if (buf.length() > 0)
                    buf += "    else ";
                // "Input" selects the input template; any other direction string falls through to
                // the output template.
                if (direction.equals("Input"))
                    buf += String.format(arg.getInputValidatorCode(), arg.getID(), arg.getValidatorType(), arg.getAttrType());
                else
                    buf += String.format(arg.getOutputValidatorCode(), arg.getID(), arg.getValidatorType(), arg.getAttrType());
            }
        }
        // With an Input image at ID 0 and an Input scalar at ID 2, the Input result is the image
        // branch testing index == 0, then "    else ", then the scalar branch testing index == 2.
        return buf;
    }

    /**
     * Gathers every string the code templates need from this page and the main page, then checks
     * the license before handing the map over.
     */
    public Map<String, String> getPageData()
    {
        // The main page is found by its page name and supplies the project name, which is used as
        // the kernel name.
        CDTMainWizardPage mainPage = (CDTMainWizardPage)getWizard().getPage("!CProjectWizard!");

        // The key strings here are the names the templates must use, including pramDesc spelt as
        // it is.
        data.put("kernelArgs", getKernelArgs());
		// The project name entered on the main page becomes the kernel name.
		data.put("kernelName", mainPage.getProjectName());
        data.put("pramDesc", getParamDescription());
		data.put("appSetParam", getAppSetParam());
        data.put("appArgs", getAppArgs());
        // The two validator chains are built separately, one from the Input arguments and one from
        // the Output arguments.
        data.put("inputValidator", getValidatorCode("Input"));
        data.put("outputValidator", getValidatorCode("Output"));
		// An upper-cased copy of the project name, so myKernel becomes MYKERNEL.
		data.put("kernelNameUpper",  mainPage.getProjectName().toUpperCase());
        data.put("appArgsNoType", getAppArgsNoType());
        // The same count as the number of entries in the lists above.
        data.put("argsCount", getArgsCount());

		 // A non-zero result from the checkout is treated as failure and yields null instead of
		 // data; on success the feature is checked back in at once, so the license is held only
		 // while this check runs.
		 if(lm.checkOutLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature(), false) != 0) {
			// On a failed check the map has still been filled, but the caller receives null
			// instead.
			return null;
		 }else{
			lm.checkInLicense(LicenseManager.VLMFeature.OPENVX_CODE_GENERATOR.getFeature());
			// Returns the same map instance each time, with values that reflect the arguments at
			// this call.
			return data;
		 }
    }

    /**
     * Ignores the page the wizard passes in, so setting the next page has no effect on this page.
     */
    @Override
    public void setNextPage(IWizardPage page) { }

    /**
     * Each time the wizard asks, this runs validatePage again, so it also resets the page messages
     * and checks the license again.
     */
    @Override
    public boolean isPageComplete() {
        return validatePage();
    }

    @Override
    public String getDescription() {
        // A fixed description, not read from a message bundle.
        return "Setting Arguments for VIP Kernel";
    }

    @Override
    public String getTitle() {
        // A fixed title, not read from a message bundle.
        return "Arguments Settings";
    }

/* Private class
 * Argument
 */
    private class Argument
    {
        /**
         * Zero-based position of the argument. Append, Up, Down and Remove keep it equal to the
         * list index, and the comparator, the label provider and getValidatorCode all read it.
         */
        private int id;
        /**
         * The key chosen in the dialog, such as image2d_t(RGB). The getters below resolve it
         * through paraTableMap.
         */
        private String type;
        /**
         * The identifier the user entered, trimmed and checked against the other names by the
         * dialog.
         */
        private String name;
        /**
         * Input or Output, as set by the dialog's radio buttons.
         */
        private String direction;

        /**
         * Stores the values without checks. The Append handler passes the list size as the ID,
         * together with the values from an accepted dialog.
         */
        public Argument(int id, String type, String name, String dirction) {
            this.id = id;
            this.type = type;
            this.name = name;
            this.direction = dirction;
        }

        /**
         * Moves the argument one place earlier; the id never goes below 0.
         */
        public void up() {
            // The guard keeps an ID of 0 at 0, so calling this on the first argument leaves it
            // unchanged.
            if (id > 0)
                id--;
        }

        /**
         * No upper bound is applied here, so the caller must keep the id within the list.
         */
        public void down() {
            // Used on the upper neighbour by Up and on the selected argument by Down; both
            // handlers first check that a later position exists.
            id++;
        }

        /**
         * Read by the comparator, the label provider and getValidatorCode.
         */
        public int getID() {
            return id;
        }

        /**
         * Returns the stored key unchanged, for the table cell and for filling the dialog.
         */
        public String getDisplayType() {
            return type;
        }

        /**
         * This and the getters below look up the display type in paraTableMap, so they require the
         * type to be a key there; the edit dialog only enables OK for such keys.
         */
        public String getType() {
            return paraTableMap.get(type).type;
        }

        public String getName() {
            return name;
        }

        public String getDirction() {
            return direction;
        }

        public String getValidatorType() {
            // Column 6 of the row: the first %s value for the validator templates.
            return paraTableMap.get(type).validator;
        }

        public String getInputValidatorCode() {
            // Column 4 of the row: the input-validator format string.
            return paraTableMap.get(type).input_validator;
        }

        public String getOutputValidatorCode() {
            // Column 5 of the row: the output-validator format string.
            return paraTableMap.get(type).output_validator;
        }

        public String getDescription() {
            // Column 3 of the row: the type constant used in the parameter description.
            return paraTableMap.get(type).desc;
        }

        public String getAppType() {
            // Column 0 of the row: the OpenVX type used in the application argument list.
            return paraTableMap.get(type).appType;
        }

        public String getAttrType() {
            // Column 7 of the row: the second %s value, which the array input template places
            // inside sizeof.
            return paraTableMap.get(type).attrType;
        }

        /**
         * No check against paraTableMap is made here; callers pass the type from a dialog that
         * enables OK only for known keys.
         */
        public void setType(String type) {
            this.type = type;
        }

        /**
         * Stores the name as given; the dialog has already trimmed and validated it.
         */
        public void setName (String name) {
            this.name = name;
        }

        /**
         * Stores the direction as given, Input or Output from the dialog.
         */
        public void setDirection (String direction) {
            this.direction = direction;
        }
    }

/* Private class
 * EditV0ArgDialog
 */
    private class EditV0ArgDialog extends Dialog
    {
        /**
         * Index of the argument being edited; it is skipped in the duplicate-name check so an
         * argument can keep its own name.
         */
        private int id;
        /**
         * An editable combo used as a filterable drop-down of typeList keys. Its trimmed text must
         * be a paraTableMap key for OK to enable.
         */
        private CCCombo type;
        /**
         * Free-text argument name; every change runs validateDialog.
         */
        private Text name;
        /**
         * As radio buttons, at most one of inputRB and outputRB is selected, and that is how
         * direction gets its value.
         */
        private Button inputRB;
        private Button outputRB;
        /**
         * t, n and direction hold the initial values and, after OK, the values the user entered,
         * which the getters return once the dialog has closed.
         */
        private String t;
        private String n;
        /**
         * Starts empty. A new argument keeps it empty until a radio button is clicked, which keeps
         * OK disabled.
         */
        private String direction = "";

        /**
         * Only stores the initial values; the controls are built later, when the dialog is opened.
         */
        public EditV0ArgDialog(Shell parentShell, int id, String typ, String nam, String dir) {
            super(parentShell);
            // Adds SWT.RESIZE to the default style so the user can resize the dialog.
            setShellStyle(getShellStyle() | SWT.RESIZE);
            t = typ;
            n = nam;
            direction = dir;
            // -1 for a new argument, otherwise the list index of the argument being edited.
            this.id = id;
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            // The same title for appending and for editing.
            shell.setText("Set parameter info");
        }
/*
 * getInfo
 */
        public String getArgType() {
            // Holds the result only after OK, when okPressed has stored the trimmed combo text;
            // after Cancel it still holds the initial value.
            return t;
        }

        /**
         * The trimmed name after OK, otherwise the initial name.
         */
        public String getArgName() {
            return n;
        }

        /**
         * Kept up to date by the radio buttons while the dialog is open.
         */
        public String getArgDirection() {
            return direction;
        }
/*
 * resetDropList
 */
        private void resetDropList(String filter) {
            // Clears the list first, so repeated filtering does not pile up entries.
            type.removeAll();
            for (String typeName : typeList) {
                // A case-insensitive substring test, and an empty filter keeps every key. For
                // example, the filter rgb keeps image2d_t(RGB), image2d_t(RGBX), image3d_t(RGB),
                // image3d_t(RGBX), vxc_pyramid(RGB) and vxc_pyramid(RGBX).
                if ((filter.length() == 0) || (typeName.toLowerCase().contains(filter.toLowerCase()))) {
                    // Added in typeList order, so the matches keep paraTable's row order.
                    type.add(typeName);
                }
            }
        }
/*
 * createDialogArea
 */
        @Override
        protected Control createDialogArea(Composite parent)
        {
            // The base dialog area is reused and given its own layout.
            Composite c = (Composite)super.createDialogArea(parent);
            // Two columns: a label, then its control, on each row.
            c.setLayout(new GridLayout(2, false));
            /*
             *  [Type]   Text
             */
            ControlFactory.createLabel(c, "Type:");
            // Created read-only, then made editable after the initial selection below.
            type = new CCCombo(c, SWT.DROP_DOWN | SWT.READ_ONLY | SWT.BORDER);
            type.setFont(parent.getFont());
            GridData gd = new GridData(GridData.FILL_HORIZONTAL);
            // Fills the width of the second column.
            type.setLayoutData(gd);
            // Starts with every key listed.
            resetDropList("");
            // Preselects the initial type only if it is still one of the listed names.
            int i = type.indexOf(t);
            // An empty initial type, as for a new argument, matches no item, so nothing is
            // selected and the combo starts blank.
            if(i >= 0)
                type.select(i);
            // The combo is made editable so that typed text can filter the list.
            type.setEditable(true);
            // Listeners are added after the initial select and setText, so setting up the controls
            // does not trigger validation before the OK button exists.
            type.addModifyListener(new ModifyListener() {
                // Any text change, from typing or from picking an item, revalidates the dialog.
                public void modifyText(ModifyEvent e) { validateDialog(); }
            });
            type.addKeyListener(new KeyListener() {
                // Nothing happens on key press; filtering waits for the release, when the text
                // already includes the typed character.
                public void keyPressed(KeyEvent e) {
                }

                public void keyReleased(KeyEvent e) {
                    // Only letters, digits and a few type-name characters count as typing, so
                    // navigation keys do not refilter the list.
                    boolean isCh = Character.isDigit(e.character) || Character.isLetter(e.character)
                                || (e.character == '(') || (e.character == ')') || (e.character == '_')
                                || (e.character == ' ') || (e.character == '*');
                    // Delete and backspace also refilter, because removing characters widens the
                    // match.
                    boolean erase = ((e.keyCode == SWT.DEL) || (e.keyCode == SWT.BS));
                    if (isCh || erase) {
                        // Refilters by the trimmed text and opens the list so the matching types
                        // are shown at once.
                        resetDropList(type.getText().trim());
                        // Opens the list so the filtered keys can be picked straight away.
                        type.dropDown(true);
                    }
                }
            } );

            /*
             *  [Name]   Text
             */
            ControlFactory.createLabel(c, "Name:");
            // Left-aligned text field for the argument name.
            name = ControlFactory.createTextField(c, SWT.LEFT);
            // Filled before the listener is attached, so filling it does not run validateDialog
            // before the OK button exists.
            name.setText(n);
            name.addListener(SWT.Modify , new Listener() {
                public void handleEvent(Event event) {
                    // Every edit of the name revalidates, enabling or disabling OK.
                    validateDialog();
                }
            });
            /*
             *  [Direction]
             */
            SelectionAdapter selectAdapter = new SelectionAdapter() {
                @Override
                public void widgetSelected(SelectionEvent e)
                {
                    // Direction is recomputed from the radio buttons on each selection, falling
                    // back to an empty string when neither is selected.
                    direction = "";
                    // Input is tested first; as radio buttons, at most one of the two is selected.
                    if (inputRB.getSelection())
                        direction = "Input";
                    else if (outputRB.getSelection())
                        direction = "Output";
                    // Revalidates so OK reflects the new direction.
                    validateDialog();
                }
            };
            Group g;
            // A two-column group, so the radio buttons sit side by side.
            g = ControlFactory.createGroup(c, "Direction", 2);
            GridData gd2 = new GridData(GridData.FILL_HORIZONTAL);
            // Spans both columns of the dialog grid, below the type and name rows.
            gd2.horizontalSpan = 2;
            g.setLayoutData(gd2);
            /*Input*/
            inputRB = ControlFactory.createRadioButton(g, "Input", null, selectAdapter);
            // setSelection does not fire the selection adapter, so direction keeps the value
            // passed to the constructor until the user clicks a button.
            inputRB.setSelection(direction.equals("Input"));
            /*Output*/
            outputRB = ControlFactory.createRadioButton(g, "Output", null, selectAdapter);
            // For a new argument direction is "", so neither button starts selected.
            outputRB.setSelection(direction.equals("Output"));

            // Returns the area to the base dialog, which places the button bar below it.
            return c;
        }

        @Override
        public void create()
        {
            // The OK button is created by super.create, so validation runs after it so that OK
            // starts in the correct enabled state.
            super.create();
            // Applies the dialog font to the buttons that super.create built.
            applyDialogFont(buttonBar);
            // Sets OK's initial state from the filled-in values, so an edit with valid values
            // starts enabled and a new argument starts disabled.
            validateDialog();
        }

        /**
         * Enables OK only when the trimmed name is a C-style identifier, no other argument has
         * that name, a direction is selected and the trimmed type is a key in paraTableMap. For
         * example, "2x" fails the pattern and "_x1" passes it.
         */
        protected boolean validateDialog()
        {
            // Stays false unless the name passes every check.
            boolean ok = false;
            // Tracks only whether the name is free of duplicates.
            boolean ok2 = false;
            // Trimmed, so " a " is checked, and later stored, as a.
            String nam = name.getText().trim();
/*
 * check argument name
 */
            if (nam.length() == 0)
                ok = false;
            else if (!Pattern.matches("^[_a-zA-Z][_a-zA-Z0-9]*$", nam))
            	ok = false;
            else {
                // The name is taken as unique until a clash is found.
                ok2 = true;
                // Compares with every existing argument's name, case-sensitively, so A and a count
                // as different names.
                for (int i = 0; i < arguments.size(); i++) {
                    // Index equal to the edited id is skipped so the argument's current name is
                    // not counted as a duplicate.
                    if (id == i) continue;
                    // For example, editing row 1 and typing the name of row 0 finds a clash and
                    // disables OK.
                    if (arguments.get(i).getName().equals(nam)) {
                        ok2 = false;
                        break;
                    }
                }
                // ok now means the name is a valid identifier that no other argument uses.
                ok = ok2;
            }
/* check direction */
            ok &= (inputRB.getSelection() | outputRB.getSelection());
/* check type */
            if (ok) {
                // Trimmed the same way okPressed stores it, so the value checked is the value
                // saved.
                String typ = type.getText().trim();
                // An exact, case-sensitive lookup, so a partial filter such as rgb keeps OK
                // disabled until a full key is chosen.
                ok = paraTableMap.containsKey(typ);
            }
            // Needs the button bar to exist, which is why validation starts only from create and
            // from listeners added after setup.
            getButton(IDialogConstants.OK_ID).setEnabled(ok);
            // Also returned, though the listeners in this class rely only on the button state.
            return ok;
        }

        @Override
        protected void okPressed()
        {
            // The type and the name are stored trimmed. Direction needs no copy here
            // because the selection adapter already keeps it up to date.
            t = type.getText().trim();
            // Trimmed the same way as in validateDialog.
            n = name.getText().trim();

            // The base implementation sets the return code to OK and closes the dialog. The
            // controls are gone after that, but the stored strings remain for the getters.
            super.okPressed();
        }
    }
}
