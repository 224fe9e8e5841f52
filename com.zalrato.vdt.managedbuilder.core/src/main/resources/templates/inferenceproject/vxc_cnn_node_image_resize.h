/* Maps resized to the size of the output, nearest or bilinear (area too) */
typedef struct image_resize_info
{
    tensor_split_info_t tensor_split_info;
    vx_graph graph;
    vx_tensor input;
    tensor_meta_info_t output_info;
    vx_enum type;
    vx_bool align_corners;
    vx_bool output_layer;
    vx_tensor output;
    vx_node node;
} image_resize_info_t;

vx_status vxcCreateImageResizeLayer(void *node_info);
void vxcReleaseImageResizeLayer(void **node_info);
