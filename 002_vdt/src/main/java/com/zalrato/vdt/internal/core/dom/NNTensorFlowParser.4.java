/*
 * Translates TensorFlow graph nodes into function-call AST nodes. Each NNAST* method looks up a
 * named function declarator and collects the node's inputs and attributes as argument expressions
 * through rawArgument. It then places them into the declarator's parameter slots, adds an output
 * argument and passes everything to genericFunctionCall. Inputs are resolved through getInput and
 * converted by argFromInput, and attributes are converted by argFromAttr, with constant data
 * becoming NNTensor objects built by tensor(TensorProto, ListValue). An optional "dqinfo" list of
 * type code, fixed-point/zero-point value and scale retypes both constant tensors and outputs, and
 * every outputArgument overload ends in the seven-parameter version.
 */
package com.zalrato.vdt.internal.core.dom;

import com.google.protobuf.ByteString;
import com.zalrato.vdt.core.dom.INNASTArgumentExpression;
import com.zalrato.vdt.core.dom.INNASTFunctionCall;
import com.zalrato.vdt.core.dom.INNASTFunctionDeclarator;
import com.zalrato.vdt.core.dom.INNModelParser;
import com.zalrato.vdt.core.dom.INNType.Type;
import java.lang.instrument.IllegalClassFormatException;
import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

import org.tensorflow.framework.AttrValue;
import org.tensorflow.framework.AttrValue.ListValue;
import org.tensorflow.framework.AttrValue.ValueCase;
import org.tensorflow.framework.DataType;
import org.tensorflow.framework.NodeDef;
import org.tensorflow.framework.TensorProto;
import org.tensorflow.framework.TensorShapeProto;
import org.tensorflow.framework.TensorShapeProto.Dim;

/**
 * TensorFlow model parser: converts graph nodes into function calls, builds
 * output arguments, and constructs argument expressions and tensors.
 */
public class NNTensorFlowParser extends NNModelParser implements INNModelParser {
  /**
   * Builds a Switch call from positional raw arguments, so the node must yield at least two
   * converted inputs and a "T" attribute, otherwise indexing or oper.getValue() throws. Any
   * non-null value of the first two arguments is cast to NNTensor.
   */
  private INNASTFunctionCall NNASTSwitch(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Switch");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression oper = getArgument(arguments, "T");
    // Order is kept when the first operand has inline constant data or the second lacks it. Only
    // when the second alone holds inline data are they swapped, so that operand lands in slot 0.
    if ((arguments[0].getValue() != null && ((NNTensor) (arguments[0].getValue())).getInlineValue() != null)
            || (arguments[1].getValue() == null || ((NNTensor) (arguments[1].getValue())).getInlineValue() == null)) {
      arguments2[0] = arguments[0];
      arguments2[1] = arguments[1];
    } else {
      arguments2[0] = arguments[1];
      arguments2[1] = arguments[0];
    }
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    // The output type comes from the "T" attribute unless a dqinfo attribute is present, in which
    // case the dqinfo type code replaces it.
    arguments2[2] = outputArgument((Type) oper.getValue(), dqinfo);
    // outputArgument yields null for types it does not handle, and the node then becomes a stub
    // call instead of a partial one.
    if (arguments2[2] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  private INNASTFunctionCall NNASTMerge(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Merge");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression oper = getArgument(arguments, "T");
    INNASTArgumentExpression intValue = getArgument(arguments, "N");
    // The "N" attribute arrives as a string and is decoded. With N=1, slots get arguments[0] then
    // arguments[1]; with N=2, they get arguments[1] then arguments[0]. Any other value gives an
    // index outside 0..1, and a negative index throws.
    int idx = Integer.decode((String) intValue.getValue());
    arguments2[0] = arguments[idx - 1];
    arguments2[1] = arguments[2 - idx];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[2] = outputArgument((Type) oper.getValue(), dqinfo);
    if (arguments2[2] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Copies the first three raw arguments unchanged and appends the output. No null check is made
   * here, so a null output argument is passed straight on to genericFunctionCall.
   */
  private INNASTFunctionCall NNASTSelect(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Select");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    arguments2[1] = arguments[1];
    arguments2[2] = arguments[2];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[3] = outputArgument((Type) cond.getValue(), dqinfo);
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Fills the declarator's slots out of input order: input in slot 0, output in slot 1, an
   * expression holding a null value in slot 2, and the "_axis" attribute in slot 3.
   */
  private INNASTFunctionCall NNASTReverse(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Reverse.TF");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    arguments2[2] = new NNASTArgumentExpression(null);
    arguments2[3] = getArgument(arguments, "_axis");
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[1] = outputArgument((Type) cond.getValue(), dqinfo);
    if (arguments2[2] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Slots 2 to 4 take the "is_constant", "parallel_iterations" and "frame_name" attributes. Each
   * may be null when the node lacks that attribute, and only a missing first input turns the call
   * into a stub.
   */
  private INNASTFunctionCall NNASTEnter(NodeDef node) {
    INNASTFunctionDeclarator arithLogic = getFunctionDeclarator("Enter");
    INNASTArgumentExpression[] arguments = rawArgument(node);
    INNASTArgumentExpression[] arguments2 = new INNASTArgumentExpression[arithLogic.getFunctionParameters().length];
    INNASTArgumentExpression cond = getArgument(arguments, "T");
    arguments2[0] = arguments[0];
    INNASTArgumentExpression dqinfo = getArgument(arguments, "dqinfo");
    arguments2[1] = outputArgument((Type) cond.getValue(), dqinfo);
    arguments2[2] = getArgument(arguments, "is_constant");
    arguments2[3] = getArgument(arguments, "parallel_iterations");
    arguments2[4] = getArgument(arguments, "frame_name");
    if (arguments2[0] == null)
      return getStubCall();
    return genericFunctionCall(node, arithLogic, arguments2);
  }

  /**
   * Derives an output from an existing tensor argument by reusing its data type, extent, fpp, zero
   * point and scale, with the format fixed to "NHWC".
   */
  private INNASTArgumentExpression outputArgument(INNASTArgumentExpression arg) {
    NNTensor tensor = (NNTensor) arg.getValue();
    return outputArgument(arg.getType().dataType(), tensor.getExtend(), "NHWC", tensor.getFpp(), tensor.getZeroPoint(), tensor.getScale());
  }

  private INNASTArgumentExpression outputArgument(Type type, INNASTArgumentExpression dqinfo) {
    return outputArgument(type, "NHWC", dqinfo);
  }

  /**
   * dqinfo values are read by position: [0] is a type code that overrides type, [1] fills both fpp
   * and zeroPoint, and [2] is the scale. For example, {code, 7, 0.5} gives fpp 7, zeroPoint 7 and
   * scale 0.5. Without dqinfo all three stay zero, and the extent is always empty.
   */
  private INNASTArgumentExpression outputArgument(Type type, String format, INNASTArgumentExpression dqinfo) {
    Number[] dqinfoValue = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    if (dqinfo != null) {
      dqinfoValue = (Number[]) dqinfo.getValue();
      type = typeFromVType(dqinfoValue[0].intValue());
      fpp = dqinfoValue[1].intValue();
      zeroPoint = dqinfoValue[1].intValue();
      scale = dqinfoValue[2].floatValue();
    }
    return outputArgument(type, new int[0], format, fpp, zeroPoint, scale);
  }

  /**
   * Same dqinfo decoding as the format-taking overload, but the caller supplies the extent and the
   * format is always "NHWC".
   */
  private INNASTArgumentExpression outputArgument(Type type, int[] extend, INNASTArgumentExpression dqinfo) {
    Number[] dqinfoValue = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    if (dqinfo != null) {
      dqinfoValue = (Number[]) dqinfo.getValue();
      type = typeFromVType(dqinfoValue[0].intValue());
      fpp = dqinfoValue[1].intValue();
      zeroPoint = dqinfoValue[1].intValue();
      scale = dqinfoValue[2].floatValue();
    }
    return outputArgument(type, extend, "NHWC", fpp, zeroPoint, scale);
  }

  /**
   * A null type yields an unspecified output with a null extent instead of failing.
   */
  private INNASTArgumentExpression outputArgument(Type type, int[] extend, String format, int fpp, int zeroPoint, float scale) {
    NNTensor tensor = null;
    String typeStr = null;
    String quant = null;
    NNASTArgumentExpression arg = null;
    if (type == null) {
      type = Type.eUnspecified;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      tensor = new NNTensor(typeStr, quant, null, -1, 0, 0, 0.0f, 2, format);
      arg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), tensor, 2);
      return arg;
    }
    // Only float, 8/16/32-bit integer and boolean types produce an argument. Any other type prints
    // an error and leaves typeStr null, so null is returned and callers that check for it emit a
    // stub call.
    switch (type) {
    case eBFloat16:
    case eFloat16:
    case eFloat32:
    case eFloat64:
      // floating point outputs are stored as float16, the declared type is kept
      typeStr = formatFromType(Type.eFloat16);
      quant = quantType(typeStr);
      break;
    case eInt8:
      type = Type.eInt8;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eInt16:
      type = Type.eInt16;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eInt32:
      type = Type.eInt32;
      typeStr = formatFromType(type);
      quant = quantType(typeStr);
      break;
    case eBoolean:
      type = Type.eBoolean;
      typeStr = formatFromType(type);
      // Booleans never get a quantization scheme, whatever their format string contains.
      quant = quantType("na");
      break;
    default:
      printError("unsupported type: %s\n", type);
      break;
    }
    if (typeStr != null) {
      tensor = new NNTensor(typeStr, quant, null, -1, fpp, zeroPoint, scale, 2, format);
      arg = new NNASTArgumentExpression("output", new NNArrayType(type, 0), tensor, 2);
    }
    return arg;
  }

  /**
   * Inputs are listed before attributes, which is what lets the NNAST* methods address inputs by
   * position. Attributes follow in the protobuf map's iteration order and are meant to be found by
   * name through getArgument.
   */
  private INNASTArgumentExpression[] rawArgument(NodeDef node) {
    ArrayList<INNASTArgumentExpression> list = new ArrayList<INNASTArgumentExpression>(node.getInputCount() + node.getAttrCount());
    for (String str : node.getInputList()) {
      NodeDef argNode = getInput(str);
      INNASTArgumentExpression exp = null;
      // An input that cannot be resolved, or that converts to null, is dropped with a warning.
      // Every later input then shifts down one slot, which changes the positional meaning the
      // callers expect.
      if (argNode != null) {
        exp = argFromInput(argNode);
        if (exp == null) {
          printWarning("null input: %s of %s\n", str, node.getName());
          continue;
        }
        // The data is set to the input reference exactly as listed on the consuming node, which
        // can differ from the producer's own name.
        exp.setData(str);
        list.add(exp);
      } else {
        printWarning("Wrong input: %s of %s\n", str, node.getName());
      }
    }
    Map<String, AttrValue> attrMap = node.getAttrMap();
    for (Entry<String, AttrValue> entry : attrMap.entrySet()) {
      String key = entry.getKey();
      // "_class" is excluded from the argument list. Attributes that argFromAttr cannot convert
      // are skipped silently after its own error message.
      if (key.equals("_class"))
        continue;
      INNASTArgumentExpression exp = argFromAttr(key, entry.getValue());
      if (exp == null)
        continue;
      list.add(exp);
    }
    return list.toArray(new INNASTArgumentExpression[0]);
  }

  /**
   * Converts the producer of an input into an argument. Const nodes carry their actual values,
   * Placeholders carry shape, dtype and dqinfo, and other ops carry only the dtype from "T" plus
   * any dqinfo.
   */
  private INNASTArgumentExpression argFromInput(NodeDef node) {
    if (node == null) {
      return null;
    }
    String opName = node.getOp();
    String name = node.getName();
    INNASTArgumentExpression exp = null;
    if (opName.equals("Const")) {
      debug("--->%s\n", name);
      exp = argFromConst(node);
    } else if (opName.equals("Placeholder")) {
      AttrValue shapeAttr = node.getAttrOrDefault("shape", AttrValue.getDefaultInstance());
      // A shape attribute that is absent gives a null shape. When present, it passes through
      // argFromAttr's shape case, which yields the int[] cast here.
      int[] shape = shapeAttr.getValueCase() == ValueCase.VALUE_NOT_SET ? null : (int[]) argFromAttr(name, shapeAttr).getValue();
      DataType type = node.getAttrOrDefault("dtype", AttrValue.getDefaultInstance()).getType();
      Type basicType = typeFromDType(type);
      ListValue dqinfo = node.getAttrOrDefault("dqinfo", AttrValue.getDefaultInstance()).getList();
      NNTensor tensor = tensor(formatFromDType(type), shape, dqinfo);
      exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, 1);
    } else if (opName.equals("Identity")) {
      // An Identity that directly follows a Placeholder or Const is replaced by that parent's
      // argument. For example, "w/read" is replaced by the conversion of "w".
      if (isTerminatorFunc(node)) {
        debug("--->%s\n", name);
        exp = argFromInput(getInput(name.substring(0, name.lastIndexOf("/"))));
      } else {
        DataType type = node.getAttrOrDefault("T", AttrValue.getDefaultInstance()).getType();
        Type basicType = typeFromDType(type);
        NNTensor tensor = tensor(formatFromDType(type), null);
        exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, 1);
      }
      debug("\tinput is %s\n", name);
    } else {
      DataType type = node.getAttrOrDefault("T", AttrValue.getDefaultInstance()).getType();
      Type basicType = typeFromDType(type);
      ListValue dqinfo = node.getAttrOrDefault("dqinfo", AttrValue.getDefaultInstance()).getList();
      NNTensor tensor = tensor(formatFromDType(type), dqinfo);
      exp = new NNASTArgumentExpression(name, new NNArrayType(basicType, 0), tensor, 1);
    }
    // The short name is the part after the last '/', so "block/conv" becomes "conv" while "x"
    // stays "x". setData is then given the full name first and the node second.
    int index = name.lastIndexOf('/');
    String shortName = name.substring(index >= 0 ? index + 1 : 0, name.length());
    exp.setData(name);
    exp.setData(node);
    exp.setName(shortName);
    return exp;
  }

  /**
   * The Const node's own inputs are looked up only for the debug trace, and the results are
   * discarded. The "value" attribute is converted together with the node's "dqinfo" attribute,
   * which is null when absent.
   */
  private INNASTArgumentExpression argFromConst(NodeDef node) {
    String name = node.getName();
    INNASTArgumentExpression exp = null;
    if (node.getInputCount() > 0) {
      for (String str : node.getInputList()) {
        getInput(str);
        debug("\tconst %s\n", str);
      }
    }
    exp = argFromAttr(name, node.getAttrOrDefault("value", AttrValue.getDefaultInstance()), node.getAttrOrDefault("dqinfo", null));
    return exp;
  }

  private boolean isTerminatorFunc(NodeDef node) {
    if (node == null)
      return false;
    NodeDef preNode = null;
    boolean ret = false;
    String name = node.getName();
    int index = name.lastIndexOf("/");
    // A name with no '/' or with '/' only at position 0 has no parent prefix, so it is never a
    // terminator.
    if (index <= 0)
      return false;
    preNode = getInput(name.substring(0, index));
    if (preNode != null) {
      String opName = preNode.getOp();
      if (opName.equals("Placeholder") || opName.equals("Const")) {
        ret = true;
      }
    }
    return ret;
  }

  private INNASTArgumentExpression argFromAttr(String name, AttrValue attrValue) {
    return argFromAttr(name, attrValue, null);
  }

  /**
   * The value case of the attribute selects the conversion. Scalars become strings, shapes become
   * int arrays, tensors become NNTensor, lists become Number arrays, and a type attribute becomes
   * the converted Type. Unsupported cases return null.
   */
  private INNASTArgumentExpression argFromAttr(String name, AttrValue attrValue, AttrValue dqinfo) {
    if (attrValue == null)
      return null;
    NNASTArgumentExpression exp = null;
    int index = name.lastIndexOf('/');
    String shortName = name.substring(index >= 0 ? index + 1 : 0, name.length());
    Type type = typeFromValueCase(attrValue.getValueCase());
    switch (type) {
    case eInt8:
    case eInt16:
    case eInt32:
      // The 64-bit attribute is truncated to int before formatting, so a value above
      // Integer.MAX_VALUE loses its high bits.
      String intValue = Integer.toString((int) (attrValue.getI()));
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), intValue, 1);
      break;
    case eFloat16:
    case eFloat32:
    case eFloat64:
      String floatValue = Float.toString(attrValue.getF());
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), floatValue, 1);
      break;
    case eBoolean:
      String booleanValue = Boolean.toString(attrValue.getB());
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), booleanValue, 1);
      break;
    case eString:
      ByteString stringValue = attrValue.getS();
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), stringValue, 1);
      break;
    case eShape:
      TensorShapeProto shape = attrValue.getShape();
      int rank = shape.getDimCount();
      int[] intArray = new int[rank];
      for (int i = 0; i < rank; i++)
        intArray[i] = (int) (shape.getDim(i).getSize());
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(type, 1), intArray, 1);
      break;
    case eTensor:
      TensorProto tensor = attrValue.getTensor();
      // The element type is taken from the tensor's dtype rather than the value case, and the rank
      // is taken from the built tensor's extent.
      type = typeFromDType(tensor.getDtype());
      ListValue dqinfo2 = dqinfo != null ? dqinfo.getList() : null;
      NNTensor tensor2 = tensor(tensor, dqinfo2);
      rank = tensor2.getExtend().length;
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(type, rank), tensor2, 1);
      break;
    case eList:
      // list2 keeps only integer or float entries, so a list of booleans or strings becomes an
      // empty array.
      Number[] numbers = list2(attrValue.getList());
      exp = new NNASTArgumentExpression(shortName, new NNArrayType(Type.eUnspecified, 1), numbers, 1);
      break;
    case eType:
      DataType dt = attrValue.getType();
      Type dataType = typeFromDType(dt);
      // The basic type stays the attribute's own kind, while the value holds the converted element
      // type that outputArgument later casts to Type.
      exp = new NNASTArgumentExpression(shortName, new NNBasicType(type), dataType, 1);
      break;
    default:
      printError("unsupported type: %s\n", attrValue);
      return null;
    }
    // The full name is stored as data while the expression's name is the short one.
    exp.setData(name);
    return exp;
  }

  /**
   * Builds a one-dimensional tensor from the first non-empty list, tested in the order boolean,
   * integer, float. An empty list yields an "NA" tensor with an empty extent. A failure in
   * setInlineValue is ignored, which leaves the tensor without data.
   */
  private NNTensor list(ListValue list) {
    // boolean
    NNTensor tensor = null;
    Object[] bArray = null;
    String type = null;
    String quant = null;
    if (list.getBCount() > 0) {
      bArray = new Boolean[list.getBCount()];
      int index = 0;
      for (Boolean b : list.getBList())
        bArray[index++] = b;
      type = "Boolean";
    } else if (list.getICount() > 0) {
      bArray = new Long[list.getICount()];
      int index = 0;
      for (Long i : list.getIList())
        bArray[index++] = i;
      type = "Long";
    } else if (list.getFCount() > 0) {
      bArray = new Float[list.getFCount()];
      int index = 0;
      for (Float f : list.getFList())
        bArray[index++] = f;
      type = "Float";
    } else {
      debug("!! not supported\n");
      tensor = new NNTensor("NA", "na", new int[0], -1, 0, 0, 0.0f, 1);
      return tensor;
    }
    int[] extend = new int[1];
    extend[0] = bArray.length;
    quant = quantType(type);
    tensor = new NNTensor(type, quant, extend, -1, 0, 0, 0.0f, 1);
    try {
      tensor.setInlineValue(bArray);
    } catch (IllegalClassFormatException ice) {
      ;
    }
    return tensor;
  }

  /**
   * Integers take precedence over floats. For example, i=[3,4] gives Long[]{3,4}, and an empty
   * list gives a zero-length array that callers test for by length.
   */
  private Number[] list2(ListValue list) {
    Number[] numbers = null;
    if (list.getICount() > 0) {
      numbers = new Long[list.getICount()];
      int index = 0;
      for (Number i : list.getIList())
        numbers[index++] = i;
    } else if (list.getFCount() > 0) {
      numbers = new Float[list.getFCount()];
      int index = 0;
      for (Number f : list.getFList())
        numbers[index++] = f;
    } else {
      debug("!! not supported\n");
      numbers = new Number[0];
    }
    return numbers;
  }

  /**
   * Builds a constant tensor: computes the extent and element count, optionally retypes it from
   * dqinfo, and decodes the values either from tensor_content or from the typed repeated fields.
   */
  private NNTensor tensor(TensorProto tensor, ListValue dqinfo) {
    DataType tfType = null;
    NNTensor result = null;
    String typeStr = null;
    int fpp = 0;
    int zeroPoint = 0;
    float scale = 0.0f;
    String quant = null;
    tensor.getVersionNumber();
    tfType = tensor.getDtype();
    {
      typeStr = formatFromDType(tfType);
      quant = quantType(typeStr);
    }
    TensorShapeProto shape = tensor.getTensorShape();
    int rank = shape.getDimCount();
    int dimensions[] = new int[rank];
    int d = 0;
    int times = 1;
    Object valueArray = null;
    if (dqinfo != null) {
      // dqinfo needs at least three numbers once it is non-empty. The type code replaces the
      // format, and entry [1] goes into both fpp and zeroPoint.
      Number[] numbers = list2(dqinfo);
      if (numbers != null && numbers.length > 0) {
        Type type = typeFromVType(numbers[0].intValue());
        typeStr = formatFromType(type);
        quant = quantType(typeStr);
        fpp = zeroPoint = numbers[1].intValue();
        scale = numbers[2].floatValue();
      }
    }
    // times is the product of the dimensions, so shape [2,3] gives 6 and a rank-0 shape gives 1.
    for (Dim d1 : shape.getDimList()) {
      dimensions[d] = (int) d1.getSize();
      times *= dimensions[d++];
    }
    // Without raw content, values come from the typed repeated fields and are passed to the
    // broadcast helpers with the element size (4 for float, 2 for half) and the element count
    // times.
    if (tensor.getTensorContent().isEmpty()) {
      if (tensor.getFloatValCount() > 0) {
        byte[] bArray = floatListtoByteArray(tensor.getFloatValList());
        valueArray = broadcastByteArray(bArray, 4, times);
        // A scalar shape takes its extent from the number of listed values, so a rank-0 tensor
        // with three float values gets extent [3].
        if (rank == 0)
          dimensions = new int[] { tensor.getFloatValCount() };
      } else if (tensor.getHalfValCount() > 0) {
        byte[] bArray = halfListtoByteArray(tensor.getHalfValList());
        valueArray = broadcastByteArray(bArray, 2, times);
        if (rank == 0)
          dimensions = new int[] { tensor.getHalfValCount() };
      } else if (tensor.getIntValCount() > 0) {
        Integer[] iArray = tensor.getIntValList().toArray(new Integer[0]);
        valueArray = broadcastIntArray(iArray, times);
        if (rank == 0)
          dimensions = new int[] { tensor.getIntValCount() };
      } else {
        valueArray = new byte[0];
        printWarning("Not supported tensor data type\n");
      }
    } else {
      ByteString data = tensor.getTensorContent();
      switch (tfType) {
      case DT_INT32:
        // With dqinfo present, int32 and int16 content is kept as raw bytes. Without it, the
        // content is decoded into int or short arrays.
        if (dqinfo != null) {
          valueArray = byteStringtoByteArray(data);
        } else {
          valueArray = byteStringtoIntArray(data);
        }
        break;
      case DT_INT16:
        if (dqinfo != null) {
          valueArray = byteStringtoByteArray(data);
        } else {
          valueArray = byteStringtoShortArray(data);
        }
        break;
      case DT_FLOAT:
      case DT_DOUBLE:
      case DT_UINT8:
      case DT_INT8:
      case DT_HALF:
        valueArray = byteStringtoByteArray(tensor.getTensorContent());
        break;
      default:
        valueArray = new byte[0];
        printError("Not supported tensor data type\n");
        break;
      }
    }
    // If the constructor throws, null is returned. If only setInlineValue throws, the tensor is
    // returned without inline data.
    try {
      result = new NNTensor(typeStr, quant, dimensions, 0, fpp, zeroPoint, scale, 1, "HWCN");
      result.setInlineValue(valueArray);
    } catch (IllegalClassFormatException e) {
      printWarning("Not valid tensor data\n");
    }
    return result;
  }

  /**
   * "uint" must be tested before "int" because every "uint" string also contains "int". For
   * example, "uint8" gives affine, "int16" gives dfp, and "Long" or "float16" give na.
   */
  private String quantType(String type) {
    if(type.contains("uint"))
      return "affine";
    else if(type.contains("int"))
      return "dfp";
    return "na";
  }
}
