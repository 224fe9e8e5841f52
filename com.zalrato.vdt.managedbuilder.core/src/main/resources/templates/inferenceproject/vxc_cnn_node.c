/* Network and node helpers of the generated inference project (spliced into vxc_nn_<model>_node.c) */

#include <stdarg.h>

void *vxcAllocNodeInfo(size_t size)
{
    return calloc(1, size);
}

void vxcNetworkExit(vxc_net_info_t *net_info)
{
    if (net_info == NULL)
        return;
    if (net_info->dfh != NULL)
        fclose(net_info->dfh);
    free(net_info->node_info);
    free(net_info->outputs);
    free(net_info);
}

/* node_num slots of node information, room for output_num outputs, and the weights file if any */
vxc_net_info_t *vxcNetworkInit(vx_context context, int node_num, int input_num, int output_num, char *data_file_name)
{
    vxc_net_info_t *net_info = calloc(1, sizeof(vxc_net_info_t));

    if (net_info == NULL)
        return NULL;
    net_info->context = context;
    net_info->node_num = node_num;
    net_info->input_num = input_num;
    net_info->output_num = output_num;
    net_info->node_info = calloc(node_num > 0 ? node_num : 1, sizeof(void *));
    net_info->outputs = calloc(output_num > 0 ? output_num : 1, sizeof(vx_tensor));
    if (data_file_name != NULL && data_file_name[0] != '\0')
    {
        net_info->dfh = fopen(data_file_name, "rb");
        if (net_info->dfh == NULL)
            vlog("cannot open %s: %s\n", data_file_name, strerror(errno));
    }
    if (net_info->node_info == NULL || net_info->outputs == NULL)
    {
        vxcNetworkExit(net_info);
        return NULL;
    }
    return net_info;
}

static vx_size vxcTypeSize(vx_enum type)
{
    switch (type)
    {
    case VX_TYPE_INT8:
    case VX_TYPE_UINT8:
        return 1;
    case VX_TYPE_INT16:
    case VX_TYPE_UINT16:
    case VX_TYPE_FLOAT16:
        return 2;
    default:
        return 4;
    }
}

static vx_float32 vxcHalfToFloat(vx_uint16 h)
{
    int e = (h >> 10) & 0x1f;
    vx_float32 m = (vx_float32)(h & 0x3ff);
    vx_float32 v = e == 0 ? ldexpf(m, -24) : e == 31 ? (m != 0 ? NAN : INFINITY) : ldexpf(m + 1024, e - 25);

    return (h & 0x8000) ? -v : v;
}

static vx_uint16 vxcFloatToHalf(vx_float32 f)
{
    vx_uint16 sign = signbit(f) ? 0x8000 : 0;
    vx_float32 a = fabsf(f);
    int e;

    if (isnan(f))
        return 0x7e00;
    if (a >= 65520.0f)
        return sign | 0x7c00;
    if (a < ldexpf(1, -14))
        return sign | (vx_uint16)lrintf(ldexpf(a, 24));
    frexpf(a, &e);
    return sign | (vx_uint16)(((e + 14) << 10) + lrintf(ldexpf(a, 11 - e)) - 1024);
}

/* Integer data is affine where a scale is given, else dynamic fixed point */
void vxcDataToFloat(const void *src, vx_float32 *dst, vx_size count, vx_enum type, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale)
{
    vx_size i;
    vx_float32 v;

    for (i = 0; i < count; i++)
    {
        switch (type)
        {
        case VX_TYPE_FLOAT32:
            dst[i] = ((const vx_float32 *)src)[i];
            continue;
        case VX_TYPE_FLOAT16:
            dst[i] = vxcHalfToFloat(((const vx_uint16 *)src)[i]);
            continue;
        case VX_TYPE_INT8:
            v = ((const vx_int8 *)src)[i];
            break;
        case VX_TYPE_UINT8:
            v = ((const vx_uint8 *)src)[i];
            break;
        case VX_TYPE_INT16:
            v = ((const vx_int16 *)src)[i];
            break;
        default:
            v = (vx_float32)((const vx_int32 *)src)[i];
        }
        dst[i] = scale != 0 ? (v - zero_point) * scale : ldexpf(v, -fixed_point_pos);
    }
}

void vxcFloatToData(const vx_float32 *src, void *dst, vx_size count, vx_enum type, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale)
{
    vx_size i;
    vx_float32 v;

    for (i = 0; i < count; i++)
    {
        if (type == VX_TYPE_FLOAT32)
        {
            ((vx_float32 *)dst)[i] = src[i];
            continue;
        }
        if (type == VX_TYPE_FLOAT16)
        {
            ((vx_uint16 *)dst)[i] = vxcFloatToHalf(src[i]);
            continue;
        }
        v = roundf(scale != 0 ? src[i] / scale + zero_point : ldexpf(src[i], fixed_point_pos));
        switch (type)
        {
        case VX_TYPE_INT8:
            ((vx_int8 *)dst)[i] = (vx_int8)fminf(fmaxf(v, -128), 127);
            break;
        case VX_TYPE_UINT8:
            ((vx_uint8 *)dst)[i] = (vx_uint8)fminf(fmaxf(v, 0), 255);
            break;
        case VX_TYPE_INT16:
            ((vx_int16 *)dst)[i] = (vx_int16)fminf(fmaxf(v, -32768), 32767);
            break;
        default:
            ((vx_int32 *)dst)[i] = (vx_int32)v;
        }
    }
}

/* The tensor's dimensions, innermost first, and their number (0 if they cannot be had) */
vx_size vxcTensorDims(vx_tensor tensor, vx_size *dims)
{
    vx_size num_dims = 0;

    if (vxQueryTensor(tensor, VX_TENSOR_NUMBER_OF_DIMS, &num_dims, sizeof(num_dims)) != VX_SUCCESS
        || num_dims > NN_TENSOR_MAX_DIMENSION
        || vxQueryTensor(tensor, VX_TENSOR_DIMS, dims, num_dims * sizeof(vx_size)) != VX_SUCCESS)
        return 0;
    return num_dims;
}

static vx_size vxcCount(const vx_size *dims, vx_size num_dims)
{
    vx_size count = 1;

    while (num_dims > 0)
        count *= dims[--num_dims];
    return count;
}

/* Copies a whole tensor to or from host memory in the tensor's data type */
static vx_status vxcCopyTensor(vx_tensor tensor, void *ptr, vx_enum usage)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION], start[NN_TENSOR_MAX_DIMENSION] = { 0 }, stride[NN_TENSOR_MAX_DIMENSION];
    vx_size num_dims = vxcTensorDims(tensor, dims), i;
    vx_enum type = VX_TYPE_FLOAT32;

    vxQueryTensor(tensor, VX_TENSOR_DATA_TYPE, &type, sizeof(type));
    for (i = 0; i < num_dims; i++)
        stride[i] = i == 0 ? vxcTypeSize(type) : stride[i - 1] * dims[i - 1];
    return vxCopyTensorPatch(tensor, num_dims, start, dims, stride, ptr, usage, VX_MEMORY_TYPE_HOST);
}

/* The tensor's elements as a new array of floats */
vx_float32 *vxcReadTensor(vx_tensor tensor, vx_size *count)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(tensor, dims), n = vxcCount(dims, num_dims);
    vx_enum type = VX_TYPE_FLOAT32;
    vx_int8 fixed_point_pos = 0;
    void *raw;
    vx_float32 *data;

    vxQueryTensor(tensor, VX_TENSOR_DATA_TYPE, &type, sizeof(type));
    vxQueryTensor(tensor, VX_TENSOR_FIXED_POINT_POSITION, &fixed_point_pos, sizeof(fixed_point_pos));
    raw = malloc(n * vxcTypeSize(type));
    data = malloc(n * sizeof(vx_float32));
    if (num_dims == 0 || raw == NULL || data == NULL || vxcCopyTensor(tensor, raw, VX_READ_ONLY) != VX_SUCCESS)
    {
        free(data);
        data = NULL;
    }
    else
    {
        vxcDataToFloat(raw, data, n, type, fixed_point_pos, 0, 0);
        *count = n;
    }
    free(raw);
    return data;
}

static vx_status vxcWriteTensor(vx_tensor tensor, const vx_float32 *data, vx_size count)
{
    vx_enum type = VX_TYPE_FLOAT32;
    vx_int8 fixed_point_pos = 0;
    void *raw;
    vx_status status = VX_ERROR_NO_MEMORY;

    vxQueryTensor(tensor, VX_TENSOR_DATA_TYPE, &type, sizeof(type));
    vxQueryTensor(tensor, VX_TENSOR_FIXED_POINT_POSITION, &fixed_point_pos, sizeof(fixed_point_pos));
    raw = malloc(count * vxcTypeSize(type));
    if (raw != NULL)
    {
        vxcFloatToData(data, raw, count, type, fixed_point_pos, 0, 0);
        status = vxcCopyTensor(tensor, raw, VX_WRITE_ONLY);
    }
    free(raw);
    return status;
}

static vx_int8 vxcFixedPointPos(tensor_format_info_t *format)
{
    return format->quant_format == VX_QUANT_DYNAMIC_FIXED_POINT ? format->quant_data.dfp.fixed_point_pos : 0;
}

/* A tensor of num_dims dimensions d0.. filled with size bytes at offset in the weights file */
vx_tensor vxcLoadTensor(vxc_net_info_t *net_info, vx_uint32 num_dims, vx_uint32 d0, vx_uint32 d1, vx_uint32 d2, vx_uint32 d3,
    vx_enum data_format, vx_enum quant_format, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale,
    vx_uint32 offset, vx_uint32 size, vx_uint32 data_size, vx_int32 channel_axis, vx_int32 channel_dim, vx_int32 channel_offset)
{
    vx_size dims[4] = { d0, d1, d2, d3 };
    vx_tensor tensor = vxCreateTensor(net_info->context, num_dims, dims, data_format,
        quant_format == VX_QUANT_DYNAMIC_FIXED_POINT ? fixed_point_pos : 0);
    void *data = malloc(size);

    if (vxGetStatus((vx_reference)tensor) != VX_SUCCESS || data == NULL || net_info->dfh == NULL
        || fseek(net_info->dfh, offset, SEEK_SET) != 0 || fread(data, 1, size, net_info->dfh) != size
        || vxcCopyTensor(tensor, data, VX_WRITE_ONLY) != VX_SUCCESS)
    {
        vlog("cannot load %u bytes at %u of the weights file\n", size, offset);
        if (tensor != NULL)
            vxReleaseTensor(&tensor);
    }
    free(data);
    return tensor;
}

/* Converted weights and biases are in the form the SDK's converter writes, which only the SDK reads */
vx_weights_biases_parameter vxcLoadWeightsBiasesParameter(vxc_net_info_t *net_info, vx_uint32 offset, vx_uint32 size)
{
    vlog("converted weights and biases at %u need the SDK's reader\n", offset);
    return NULL;
}

vx_tensor vxcCreateTensor(vx_context context, vx_uint32 num_dims, vx_uint32 *sizes, vx_enum data_format, vx_enum quant_format,
    vx_float32 scale, vx_int32 zero_point, vx_int8 fixed_point_pos)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION], i;

    for (i = 0; i < num_dims; i++)
        dims[i] = sizes[i];
    return vxCreateTensor(context, num_dims, dims, data_format, quant_format == VX_QUANT_DYNAMIC_FIXED_POINT ? fixed_point_pos : 0);
}

/* A network input holding data already in the format's type */
vx_tensor vxcCreateTensorFromData(vx_context context, vx_uint32 num_dims, vx_uint32 *sizes, tensor_format_info_t *format, void *data)
{
    vx_tensor tensor = vxcCreateTensor(context, num_dims, sizes, format->data_format, format->quant_format, 0, 0,
        vxcFixedPointPos(format));

    if (vxGetStatus((vx_reference)tensor) != VX_SUCCESS || vxcCopyTensor(tensor, data, VX_WRITE_ONLY) != VX_SUCCESS)
    {
        if (tensor != NULL)
            vxReleaseTensor(&tensor);
    }
    return tensor;
}

/* The size of a convolution's or pooling's output along one axis */
vx_size vxcOutputSize(vx_size size, vx_uint32 kernel, vx_uint32 dilation, vx_uint32 stride, vx_uint32 padding, vx_enum rounding)
{
    vx_size extent = size + padding - (kernel - 1) * (dilation + 1) - 1;

    if (rounding == VX_CONVOLUTIONAL_NETWORK_DS_SIZE_ROUNDING_CEILING)
        extent += stride - 1;
    return extent / stride + 1;
}

/* A node's output: its part of the tensor it is fused into, a tensor of the network's outputs, or a virtual one */
vx_tensor vxcCreateOutputTensor(vx_graph graph, tensor_split_info_t *split, tensor_format_info_t *format, vx_size num_dims, vx_size *dims, vx_bool output_layer)
{
    vx_size start[NN_TENSOR_MAX_DIMENSION] = { 0 }, end[NN_TENSOR_MAX_DIMENSION], n, axis;

    if (split != NULL && split->tensor != NULL)
    {
        n = vxcTensorDims(split->tensor, end);
        axis = split->axis < 0 ? split->axis + n : (vx_size)split->axis;
        start[axis] = split->axis_start;
        end[axis] = split->axis_end;
        if (split->axis2 != 0xFFFF)
        {
            axis = split->axis2 < 0 ? split->axis2 + n : (vx_size)split->axis2;
            start[axis] = split->axis2_start;
            end[axis] = split->axis2_end;
        }
        return vxCreateTensorFromView(split->tensor, n, start, end);
    }
    if (output_layer)
        return vxCreateTensor(vxGetContext((vx_reference)graph), num_dims, dims, format->data_format, vxcFixedPointPos(format));
    return vxCreateVirtualTensor(graph, num_dims, dims, format->data_format, vxcFixedPointPos(format));
}

/* An output of the input's shape */
vx_tensor vxcCreateOutputLike(vx_graph graph, tensor_split_info_t *split, tensor_format_info_t *format, vx_tensor input, vx_bool output_layer)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(input, dims);

    return vxcCreateOutputTensor(graph, split, format, num_dims, dims, output_layer);
}

vx_tensor vxcCreateOutputFromMeta(vx_graph graph, tensor_split_info_t *split, tensor_meta_info_t *meta, vx_bool output_layer)
{
    vx_size dims[NN_TENSOR_MAX_DIMENSION], i;

    for (i = 0; i < meta->num_of_dim; i++)
        dims[i] = meta->extend[i];
    return vxcCreateOutputTensor(graph, split, &meta->format, meta->num_of_dim, dims, output_layer);
}

/* A node computed on the CPU: parameters 0 to 2 hold the compute function, the node information and
   the number of input tensors; the input and output tensors follow */
static vx_status VX_CALLBACK vxcCpuKernel(vx_node node, const vx_reference *parameters, vx_uint32 num)
{
    vx_size call[3], i;
    vxc_buffer_t *buf = calloc(num - 3, sizeof(vxc_buffer_t));
    vx_status status = buf != NULL ? VX_SUCCESS : VX_ERROR_NO_MEMORY;

    for (i = 0; i < 3; i++)
        vxCopyScalar((vx_scalar)parameters[i], &call[i], VX_READ_ONLY, VX_MEMORY_TYPE_HOST);
    for (i = 0; status == VX_SUCCESS && i < num - 3; i++)
    {
        buf[i].num_dims = vxcTensorDims((vx_tensor)parameters[3 + i], buf[i].dims);
        buf[i].count = vxcCount(buf[i].dims, buf[i].num_dims);
        buf[i].data = i < call[2] ? vxcReadTensor((vx_tensor)parameters[3 + i], &buf[i].count) : calloc(buf[i].count, sizeof(vx_float32));
        if (buf[i].data == NULL)
            status = VX_ERROR_NO_MEMORY;
    }
    if (status == VX_SUCCESS)
    {
        ((vxc_cpu_f)call[0])((void *)call[1], buf, buf + call[2]);
        for (i = call[2]; status == VX_SUCCESS && i < num - 3; i++)
            status = vxcWriteTensor((vx_tensor)parameters[3 + i], buf[i].data, buf[i].count);
    }
    for (i = 0; buf != NULL && i < num - 3; i++)
        free(buf[i].data);
    free(buf);
    return status;
}

/* The outputs keep the shape and type of the tensors the node was given */
static vx_status VX_CALLBACK vxcCpuValidate(vx_node node, const vx_reference parameters[], vx_uint32 num, vx_meta_format metas[])
{
    vx_size in_num = 0, i;
    vx_status status = vxCopyScalar((vx_scalar)parameters[2], &in_num, VX_READ_ONLY, VX_MEMORY_TYPE_HOST);

    for (i = 3 + in_num; status == VX_SUCCESS && i < num; i++)
        status = vxSetMetaFormatFromReference(metas[i], parameters[i]);
    return status;
}

/* A node running compute(info, inputs, outputs) on the elements of its tensors as floats */
vx_node vxcCreateCpuNode(vx_graph graph, vxc_cpu_f compute, void *info, vx_tensor *in, vx_uint32 in_num, vx_tensor *out, vx_uint32 out_num)
{
    vx_context context = vxGetContext((vx_reference)graph);
    vx_size call[3] = { (vx_size)compute, (vx_size)info, in_num };
    vx_uint32 i, num = 3 + in_num + out_num;
    vx_char name[VX_MAX_KERNEL_NAME];
    vx_enum id;
    vx_kernel kernel;
    vx_node node;
    vx_scalar scalar;

    snprintf(name, sizeof(name), "vxc.cpu.%u.%u", in_num, out_num);
    kernel = vxGetKernelByName(context, name);
    if (vxGetStatus((vx_reference)kernel) != VX_SUCCESS)
    {
        if (vxAllocateUserKernelId(context, &id) != VX_SUCCESS)
            return NULL;
        kernel = vxAddUserKernel(context, name, id, vxcCpuKernel, num, vxcCpuValidate, NULL, NULL);
        for (i = 0; i < num; i++)
            vxAddParameterToKernel(kernel, i, i < 3 + in_num ? VX_INPUT : VX_OUTPUT, i < 3 ? VX_TYPE_SCALAR : VX_TYPE_TENSOR,
                VX_PARAMETER_STATE_REQUIRED);
        if (vxFinalizeKernel(kernel) != VX_SUCCESS)
            return NULL;
    }
    node = vxCreateGenericNode(graph, kernel);
    for (i = 0; i < num && vxGetStatus((vx_reference)node) == VX_SUCCESS; i++)
    {
        if (i >= 3)
        {
            vxSetParameterByIndex(node, i, (vx_reference)(i < 3 + in_num ? in[i - 3] : out[i - 3 - in_num]));
            continue;
        }
        scalar = vxCreateScalar(context, VX_TYPE_SIZE, &call[i]);
        vxSetParameterByIndex(node, i, (vx_reference)scalar);
        vxReleaseScalar(&scalar);
    }
    vxReleaseKernel(&kernel);
    return node;
}

/* Releases node_num nodes, the tensor_num tensors whose addresses follow, and the node information */
void vxcReleaseLayer(void **node_info, vx_node *nodes, int node_num, int tensor_num, ...)
{
    va_list tensors;
    vx_tensor *tensor;

    va_start(tensors, tensor_num);
    while (tensor_num-- > 0)
    {
        tensor = va_arg(tensors, vx_tensor *);
        if (*tensor != NULL)
            vxReleaseTensor(tensor);
    }
    va_end(tensors);
    while (node_num-- > 0)
    {
        if (nodes[node_num] != NULL)
            vxReleaseNode(&nodes[node_num]);
    }
    free(*node_info);
    *node_info = NULL;
}

/* Releases the tensors of an array of number */
void vxcReleaseTensors(vx_tensor *tensors, vx_uint32 number)
{
    while (tensors != NULL && number-- > 0)
    {
        if (tensors[number] != NULL)
            vxReleaseTensor(&tensors[number]);
    }
}

/* Splits whole along axis into number parts, or joins the parts into whole */
void vxcSplit(vxc_buffer_t *whole, vxc_buffer_t *parts, vx_uint32 number, vx_int32 axis, vx_bool join)
{
    vx_size a = axis < 0 ? axis + whole->num_dims : (vx_size)axis, inner = vxcCount(whole->dims, a);
    vx_size outer = whole->count / (inner * whole->dims[a]), pos = 0, chunk, i;
    vx_uint32 p;

    for (p = 0; p < number; p++)
    {
        chunk = parts[p].count / outer;
        for (i = 0; i < outer; i++)
        {
            vx_float32 *w = whole->data + i * inner * whole->dims[a] + pos, *part = parts[p].data + i * chunk;
            memcpy(join ? w : part, join ? part : w, chunk * sizeof(vx_float32));
        }
        pos += chunk;
    }
}

/* Sums (or averages) in over the axes; out has those axes of size 1 or none */
void vxcReduce(vxc_buffer_t *in, vxc_buffer_t *out, const vx_uint32 *axis, vx_uint32 axis_size, vx_bool mean)
{
    vx_size reduced[NN_TENSOR_MAX_DIMENSION] = { 0 }, i, d, index, pos, stride;
    vx_uint32 a;

    for (a = 0; a < axis_size; a++)
        reduced[axis[a]] = 1;
    for (i = 0; i < in->count; i++)
    {
        for (d = 0, index = i, pos = 0, stride = 1; d < in->num_dims; index /= in->dims[d++])
        {
            if (!reduced[d])
            {
                pos += index % in->dims[d] * stride;
                stride *= in->dims[d];
            }
        }
        out->data[pos] += in->data[i];
    }
    for (i = 0; mean && i < out->count; i++)
        out->data[i] *= (vx_float32)out->count / in->count;
}

/* Output map o reads input map o / (output maps / input maps) */
void vxcDepthwiseConvolution(vxc_buffer_t *in, vxc_buffer_t *out, vx_tensor weight, vx_tensor bias, vx_uint32 stride_x,
    vx_uint32 stride_y, vx_uint32 padding_x, vx_uint32 padding_y, vx_uint32 dilation_x, vx_uint32 dilation_y)
{
    vx_size wdims[NN_TENSOR_MAX_DIMENSION], count, x, y, o, b, i, j;
    vx_size width = in->dims[0], height = in->dims[1], maps = in->dims[2], ow = out->dims[0], oh = out->dims[1], om = out->dims[2];
    vx_float32 *w = vxcReadTensor(weight, &count), *bs = bias != NULL ? vxcReadTensor(bias, &count) : NULL, sum;
    long ix, iy;

    vxcTensorDims(weight, wdims);
    for (b = 0; w != NULL && b < out->count / (ow * oh * om); b++)
        for (o = 0; o < om; o++)
            for (y = 0; y < oh; y++)
                for (x = 0; x < ow; x++)
                {
                    sum = bs != NULL ? bs[o] : 0;
                    for (j = 0; j < wdims[1]; j++)
                        for (i = 0; i < wdims[0]; i++)
                        {
                            ix = (long)(x * stride_x + i * (dilation_x + 1)) - padding_x;
                            iy = (long)(y * stride_y + j * (dilation_y + 1)) - padding_y;
                            if (ix >= 0 && ix < (long)width && iy >= 0 && iy < (long)height)
                                sum += w[(o * wdims[1] + j) * wdims[0] + i] * in->data[((b * maps + o * maps / om) * height + iy) * width + ix];
                        }
                    out->data[((b * om + o) * oh + y) * ow + x] = sum;
                }
    free(w);
    free(bs);
}

static void vxcDepthwiseConvolutionReluPoolingCompute(void *node_info, vxc_buffer_t *in, vxc_buffer_t *out)
{
    convolution_relu_pooling_info_t *info = node_info;

    vxcDepthwiseConvolution(in, out, info->weight, info->bias, info->stride_x, info->stride_y, info->padding_x,
        info->padding_y, info->dilation_x, info->dilation_y);
}

/* The tensor a stage writes: the layer's output after its last stage, else a virtual one */
static vx_tensor vxcStageOutput(convolution_relu_pooling_info_t *info, int stage, vx_bool last, vx_size num_dims, vx_size *dims)
{
    info->stage[stage] = vxcCreateOutputTensor(info->graph, last ? &info->tensor_split_info : NULL, &info->output_format,
        num_dims, dims, last && info->output_layer);
    if (last)
        info->output = info->stage[stage];
    return info->stage[stage];
}

/* The convolution, then the relu and the pooling where the layer has them */
vx_status vxcCreateConvolutionReluPooling(convolution_relu_pooling_info_t *info, vx_bool depthwise)
{
    vx_nn_convolution_params_t params = { info->padding_x, info->padding_y, info->overflow_policy, info->rounding_policy,
        info->down_scale_size_rounding, info->dilation_x, info->dilation_y };
    vx_bool pool = info->pool_type != 0;
    vx_size dims[NN_TENSOR_MAX_DIMENSION], num_dims = vxcTensorDims(info->input, dims);
    vx_status status = VX_SUCCESS;
    int i;

    dims[0] = vxcOutputSize(dims[0], info->kernel_x, info->dilation_x, info->stride_x, info->padding_x + info->padding_x_right,
        info->down_scale_size_rounding);
    dims[1] = vxcOutputSize(dims[1], info->kernel_y, info->dilation_y, info->stride_y, info->padding_y + info->padding_y_bottom,
        info->down_scale_size_rounding);
    dims[2] = info->ofm;
    vxcStageOutput(info, 0, !info->has_relu && !pool, num_dims, dims);
    info->node[0] = depthwise
        ? vxcCreateCpuNode(info->graph, vxcDepthwiseConvolutionReluPoolingCompute, info, &info->input, 1, &info->stage[0], 1)
        : vxConvolutionLayer(info->graph, info->input, info->weight, info->bias, &params, sizeof(params), info->stage[0]);
    if (info->has_relu)
        info->node[1] = vxActivationLayer(info->graph, info->stage[0], VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU, 0, 0,
            vxcStageOutput(info, 1, !pool, num_dims, dims));
    if (pool)
    {
        dims[0] = vxcOutputSize(dims[0], info->pool_size_x, 0, info->pool_stride_x, 2 * info->pool_padding_x, info->down_scale_size_rounding);
        dims[1] = vxcOutputSize(dims[1], info->pool_size_y, 0, info->pool_stride_y, 2 * info->pool_padding_y, info->down_scale_size_rounding);
        info->node[2] = vxPoolingLayer(info->graph, info->stage[info->has_relu ? 1 : 0], info->pool_type, info->pool_size_x,
            info->pool_size_y, info->pool_padding_x, info->pool_padding_y, info->down_scale_size_rounding,
            vxcStageOutput(info, 2, vx_true_e, num_dims, dims));
    }
    for (i = 0; i < 3 && status == VX_SUCCESS; i++)
    {
        if (info->node[i] != NULL)
            status = vxGetStatus((vx_reference)info->node[i]);
    }
    return status;
}

void vxcReleaseConvolutionReluPooling(void **node_info)
{
    convolution_relu_pooling_info_t *info = *node_info;

    if (info != NULL)
        vxcReleaseLayer(node_info, info->node, 3, 5, &info->stage[0], &info->stage[1], &info->stage[2], &info->weight, &info->bias);
}

vx_float32 vxcActivate(vx_enum func, vx_float32 value)
{
    if (func == VX_CONVOLUTIONAL_NETWORK_ACTIVATION_RELU)
        return value > 0 ? value : 0;
    if (func == VX_CONVOLUTIONAL_NETWORK_ACTIVATION_LOGISTIC)
        return 1 / (1 + expf(-value));
    return tanhf(value);
}

/* Reads the 17 weights and biases of an LSTM layer (weight_ii to bias_p) for in_size inputs */
vx_bool vxcLSTMLoad(vxc_lstm_t *lstm, vx_tensor *weights, vx_size in_size)
{
    vx_size count[17] = { 0 }, i;

    for (i = 0; i < 17; i++)
        lstm->w[i] = weights[i] != NULL ? vxcReadTensor(weights[i], &count[i]) : NULL;
    lstm->in_size = in_size;
    lstm->cells = count[0] / in_size;
    lstm->out_size = lstm->w[15] != NULL ? count[15] / lstm->cells : lstm->cells;
    return lstm->w[0] != NULL && lstm->w[1] != NULL && lstm->w[2] != NULL && lstm->w[3] != NULL;
}

void vxcLSTMFree(vxc_lstm_t *lstm)
{
    int i;

    for (i = 0; i < 17; i++)
        free(lstm->w[i]);
}

/* One step: the gates from input x and output h, the cell state c and output h updated in place */
void vxcLSTMStep(vxc_lstm_t *lstm, const vx_float32 *x, vx_float32 *h, vx_float32 *c, vx_enum activation,
    vx_float32 forget_bias, vx_float32 cell_clip, vx_float32 proj_clip)
{
    vx_size n = lstm->cells, g, j, k;
    vx_float32 *gate = calloc(5 * n, sizeof(vx_float32)), *m = gate + 4 * n, **w = lstm->w, s;

    for (g = 0; gate != NULL && g < 4; g++)
        for (j = 0; j < n; j++)
        {
            s = w[11 + g] != NULL ? w[11 + g][j] : 0;
            for (k = 0; k < lstm->in_size; k++)
                s += w[g][j * lstm->in_size + k] * x[k];
            for (k = 0; w[4 + g] != NULL && k < lstm->out_size; k++)
                s += w[4 + g][j * lstm->out_size + k] * h[k];
            gate[g * n + j] = s;
        }
    for (j = 0; gate != NULL && j < n; j++)
    {
        gate[j] += w[8] != NULL ? w[8][j] * c[j] : 0;
        gate[n + j] += forget_bias + (w[9] != NULL ? w[9][j] * c[j] : 0);
        c[j] = c[j] / (1 + expf(-gate[n + j])) + vxcActivate(activation, gate[2 * n + j]) / (1 + expf(-gate[j]));
        if (cell_clip > 0)
            c[j] = fminf(fmaxf(c[j], -cell_clip), cell_clip);
        gate[3 * n + j] += w[10] != NULL ? w[10][j] * c[j] : 0;
        m[j] = vxcActivate(activation, c[j]) / (1 + expf(-gate[3 * n + j]));
    }
    for (k = 0; gate != NULL && k < lstm->out_size; k++)
    {
        if (w[15] == NULL)
        {
            h[k] = m[k];
            continue;
        }
        for (s = w[16] != NULL ? w[16][k] : 0, j = 0; j < n; j++)
            s += w[15][k * n + j] * m[j];
        h[k] = proj_clip > 0 ? fminf(fmaxf(s, -proj_clip), proj_clip) : s;
    }
    free(gate);
}
