/* A concatenation: two inputs in input1 and input2, or number of them in input */
typedef struct tensor_concat_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input1;
    vx_tensor input2;
    vx_tensor *input;
    vx_uint32 number;
    vx_int32 dimension;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} tensor_concat_info_t;
