/* A tensor cut along axis into number parts of slice[i] */
typedef struct tensor_slice_info
{
    vx_graph graph;
    vx_tensor input;
    vx_int32 axis;
    vx_uint32 number;
    vx_int32 *slice;
    vx_tensor *output;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_node node;
} tensor_slice_info_t;

vx_status vxcCreateSliceNode(void *node_info);
void vxcReleaseSliceNode(void **node_info);
