/* A tensor cut along axis into its number planes, without that axis */
typedef struct unpack_info
{
    vx_graph graph;
    vx_tensor input;
    vx_int32 axis;
    vx_uint32 number;
    vx_tensor *output;
    tensor_format_info_t output_format;
    vx_bool output_layer;
    vx_node node;
} unpack_info_t;

vx_status vxcCreateUnpackNode(void *node_info);
void vxcReleaseUnpackNode(void **node_info);
