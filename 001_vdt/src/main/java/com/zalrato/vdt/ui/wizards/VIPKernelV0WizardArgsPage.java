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

/**
 * A JFace wizard page that also implements the CDT template engine's IWizardDataPage interface, so
 * it can act as a data page in a template-driven wizard.
 */
public class VIPKernelV0WizardArgsPage extends WizardPage implements
    IWizardDataPage
{
  public static final String EMPTY_STR = "";
  /**
   * Package-private labels, visible to other classes in com.zalrato.vdt.ui.wizards but not
   * outside it, unlike the public EMPTY_STR.
   */
  static final String INPUT = "Input";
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
    String appType;
    String type;
    String desc;
    String input_validator;
    String output_validator;
    String validator;
    String attrType;

    /**
     * Stores each argument as given, with no null or empty check, so any field may hold null and
     * callers reading them must allow for that.
     */
    public paraInfo(String appType, String type, String desc,
        String input_validator, String output_validator, String validator,
        String attrType)
    {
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

  private TableViewer tv;

  /**
   * Starts as null rather than an empty list, so code that iterates over it must first check for
   * null.
   */
  ArrayList<Argument> arguments = null;
}
