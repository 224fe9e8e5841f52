/* The part of a tensor from begin, of the size of the output */
typedef struct slice2_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    vx_int32 *begin;
    vx_int32 *length;
    tensor_meta_info_t output_info;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} slice2_info_t;

vx_status vxcCreateSlice2Layer(void *node_info);
void vxcReleaseSlice2Layer(void **node_info);
