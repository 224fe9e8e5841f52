/* Types and helpers the node templates share (spliced into vxc_nn_<model>_priv.h) */

#ifndef NN_TENSOR_MAX_DIMENSION
#define NN_TENSOR_MAX_DIMENSION 6
#endif

typedef struct tensor_format_info
{
    vx_enum data_format;
    vx_enum quant_format;
    union
    {
        struct
        {
            vx_int8 fixed_point_pos;
        } dfp;
        struct
        {
            vx_int32 zero_point;
            vx_float32 scale;
        } affine;
    } quant_data;
} tensor_format_info_t;

/* Where a node's output lies in the tensor of a fused concatenation */
typedef struct tensor_split_info
{
    vx_tensor tensor;
    vx_int32 axis;
    vx_int32 axis_start;
    vx_int32 axis_end;
    vx_int32 axis2;
    vx_int32 axis2_start;
    vx_int32 axis2_end;
} tensor_split_info_t;

/* Shape (innermost first) and format of a tensor a node makes */
typedef struct tensor_meta_info
{
    vx_uint32 num_of_dim;
    vx_uint32 *extend;
    tensor_format_info_t format;
} tensor_meta_info_t;

/* A convolution with relu and pooling: a plain and a depthwise layer fill the same fields */
typedef struct convolution_relu_pooling_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_uint32 kernel_x;
    vx_uint32 kernel_y;
    vx_uint32 ofm;
    vx_tensor weight;
    vx_tensor bias;
    vx_weights_biases_parameter *weight_bias;
    vx_uint32 stride_x;
    vx_uint32 stride_y;
    vx_uint32 padding_x;
    vx_uint32 padding_x_right;
    vx_uint32 padding_y;
    vx_uint32 padding_y_bottom;
    vx_uint32 dilation_x;
    vx_uint32 dilation_y;
    tensor_format_info_t output_format;
    vx_bool has_relu;
    vx_enum pool_type;
    vx_uint32 pool_size_x;
    vx_uint32 pool_size_y;
    vx_uint32 pool_stride_x;
    vx_uint32 pool_stride_y;
    vx_uint32 pool_padding_x;
    vx_uint32 pool_padding_y;
    vx_uint32 group;
    vx_enum overflow_policy;
    vx_enum rounding_policy;
    vx_enum down_scale_size_rounding;
    vx_bool output_layer;
    vx_tensor output;
    vx_tensor stage[3];
    vx_node node[3];
} convolution_relu_pooling_info_t;
typedef convolution_relu_pooling_info_t depthwise_convolution_relu_pooling_info_t;

/* A tensor's elements as floats, for the nodes computed on the CPU */
typedef struct vxc_buffer
{
    vx_size num_dims;
    vx_size dims[NN_TENSOR_MAX_DIMENSION];
    vx_size count;
    vx_float32 *data;
} vxc_buffer_t;

typedef void (*vxc_cpu_f)(void *info, vxc_buffer_t *in, vxc_buffer_t *out);

/* The weights and biases of an LSTM layer as floats */
typedef struct vxc_lstm
{
    vx_float32 *w[17];
    vx_size in_size;
    vx_size cells;
    vx_size out_size;
} vxc_lstm_t;

void *vxcAllocNodeInfo(size_t size);
vxc_net_info_t *vxcNetworkInit(vx_context context, int node_num, int input_num, int output_num, char *data_file_name);
void vxcNetworkExit(vxc_net_info_t *net_info);
vx_tensor vxcLoadTensor(vxc_net_info_t *net_info, vx_uint32 num_dims, vx_uint32 d0, vx_uint32 d1, vx_uint32 d2, vx_uint32 d3,
    vx_enum data_format, vx_enum quant_format, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale,
    vx_uint32 offset, vx_uint32 size, vx_uint32 data_size, vx_int32 channel_axis, vx_int32 channel_dim, vx_int32 channel_offset);
vx_weights_biases_parameter vxcLoadWeightsBiasesParameter(vxc_net_info_t *net_info, vx_uint32 offset, vx_uint32 size);
vx_tensor vxcCreateTensor(vx_context context, vx_uint32 num_dims, vx_uint32 *sizes, vx_enum data_format, vx_enum quant_format,
    vx_float32 scale, vx_int32 zero_point, vx_int8 fixed_point_pos);
vx_tensor vxcCreateTensorFromData(vx_context context, vx_uint32 num_dims, vx_uint32 *sizes, tensor_format_info_t *format, void *data);

void vxcDataToFloat(const void *src, vx_float32 *dst, vx_size count, vx_enum type, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale);
void vxcFloatToData(const vx_float32 *src, void *dst, vx_size count, vx_enum type, vx_int8 fixed_point_pos, vx_int32 zero_point, vx_float32 scale);
vx_size vxcTensorDims(vx_tensor tensor, vx_size *dims);
vx_float32 *vxcReadTensor(vx_tensor tensor, vx_size *count);
vx_size vxcOutputSize(vx_size size, vx_uint32 kernel, vx_uint32 dilation, vx_uint32 stride, vx_uint32 padding, vx_enum rounding);
vx_tensor vxcCreateOutputTensor(vx_graph graph, tensor_split_info_t *split, tensor_format_info_t *format, vx_size num_dims, vx_size *dims, vx_bool output_layer);
vx_tensor vxcCreateOutputLike(vx_graph graph, tensor_split_info_t *split, tensor_format_info_t *format, vx_tensor input, vx_bool output_layer);
vx_tensor vxcCreateOutputFromMeta(vx_graph graph, tensor_split_info_t *split, tensor_meta_info_t *meta, vx_bool output_layer);
vx_node vxcCreateCpuNode(vx_graph graph, vxc_cpu_f compute, void *info, vx_tensor *in, vx_uint32 in_num, vx_tensor *out, vx_uint32 out_num);
void vxcReleaseLayer(void **node_info, vx_node *nodes, int node_num, int tensor_num, ...);
void vxcReleaseTensors(vx_tensor *tensors, vx_uint32 number);

void vxcSplit(vxc_buffer_t *whole, vxc_buffer_t *parts, vx_uint32 number, vx_int32 axis, vx_bool join);
void vxcReduce(vxc_buffer_t *in, vxc_buffer_t *out, const vx_uint32 *axis, vx_uint32 axis_size, vx_bool mean);
void vxcDepthwiseConvolution(vxc_buffer_t *in, vxc_buffer_t *out, vx_tensor weight, vx_tensor bias, vx_uint32 stride_x,
    vx_uint32 stride_y, vx_uint32 padding_x, vx_uint32 padding_y, vx_uint32 dilation_x, vx_uint32 dilation_y);
vx_status vxcCreateConvolutionReluPooling(convolution_relu_pooling_info_t *info, vx_bool depthwise);
void vxcReleaseConvolutionReluPooling(void **node_info);
vx_float32 vxcActivate(vx_enum func, vx_float32 value);
vx_bool vxcLSTMLoad(vxc_lstm_t *lstm, vx_tensor *weights, vx_size in_size);
void vxcLSTMStep(vxc_lstm_t *lstm, const vx_float32 *x, vx_float32 *h, vx_float32 *c, vx_enum activation,
    vx_float32 forget_bias, vx_float32 cell_clip, vx_float32 proj_clip);
void vxcLSTMFree(vxc_lstm_t *lstm);
